/*
 * Default builder for the transactions child, whose interactor is given only a string resource id.
 */
package transactions

import kz.taksiregion.driver.R
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildBuilder
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor

interface TransactionsDependencies {
    fun transactionsBuilder() = MoneyChildBuilder { MoneyChildInteractor(R.string.money_transactions) }
}
