/*
 * Router for the withdrawal money child, adding nothing to MoneyChildRouter; its component lazily
 * supplies a MoneyChildInteractor.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal

import rib.LazyComponent
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildRouter

class WithdrawalRouter(component: LazyComponent<MoneyChildInteractor>) : MoneyChildRouter<MoneyChildInteractor>(component)
