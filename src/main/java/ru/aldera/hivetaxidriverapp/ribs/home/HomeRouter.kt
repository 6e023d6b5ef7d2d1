/*
 * Builds the home screen on the first view() call. Its buttons forward to the MainRouter captured
 * at construction, in the order they appear: orders, driver plans, money, debug and exit.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import kz.taksiregion.driver.R
import rib.LazyComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/** The bottom of the stack: a button for each route that needs nothing more. */
class HomeRouter(mainRouter: MainRouter) : ViewRouter<RibView>(LazyComponent {
    RibView(Navigation.getContext()).apply {
        button(R.string.home_orders) { mainRouter.routeToOrders(0, true) }
        button(R.string.home_driver_plans) { mainRouter.routeToDriverPlans() }
        button(R.string.home_money) { mainRouter.routeToMoney() }
        button(R.string.home_debug) { mainRouter.routeToDebug() }
        button(R.string.home_exit) { mainRouter.closeApp() }
    }
})
