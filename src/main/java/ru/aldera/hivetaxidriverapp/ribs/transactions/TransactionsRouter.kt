/*
 * Router for the transactions money child; everything it does is inherited from MoneyChildRouter,
 * typed to MoneyChildInteractor.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import rib.LazyComponent
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildRouter

class TransactionsRouter(component: LazyComponent<MoneyChildInteractor>) : MoneyChildRouter<MoneyChildInteractor>(component)
