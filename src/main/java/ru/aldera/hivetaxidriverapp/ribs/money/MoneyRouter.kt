/*
 * Shows the Money screen. Its interactor serves as the presenter, and the view collects state in
 * the interactor's scope, so detaching the router stops the updates.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import money.MoneyComponent
import money.MoneyInteractor
import money.MoneyView
import rib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class MoneyRouter(component: MoneyComponent) : BaseRouter<MoneyInteractor, MoneyComponent>(component) {
    /**
     * Made once, on the first view() call, and needs Navigation bound.
     */
    private val view by lazy { MoneyView(Navigation.getContext(), interactor(), interactor().interactorScope()) }

    override fun view() = view
}
