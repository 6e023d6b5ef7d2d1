/*
 * Router for the send-money child; all of its behaviour is inherited from MoneyChildRouter over a
 * MoneyChildInteractor.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import rib.LazyComponent
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildRouter

class TransferMoneyRouter(component: LazyComponent<MoneyChildInteractor>) : MoneyChildRouter<MoneyChildInteractor>(component)
