/*
 * Shows the debug screen: a view built once, on the first view() call, with a title and a Close
 * button that reports to the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import kz.taksiregion.driver.R
import rib.BaseRouter
import ribs.debug.DebugComponent
import ribs.debug.DebugInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView

class DebugRouter(component: DebugComponent) : BaseRouter<DebugInteractor, DebugComponent>(component) {
    /**
     * Built lazily, so Navigation must be bound before the router is shown.
     */
    private val view by lazy {
        RibView(Navigation.getContext()).apply {
            text(context.getString(R.string.home_debug))
            button(R.string.close) { interactor().onClose() }
        }
    }

    override fun view() = view
}
