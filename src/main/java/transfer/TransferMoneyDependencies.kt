/*
 * Default builder for the send-money child; its interactor is made from the money_send_money
 * string resource.
 */
package transfer

import kz.taksiregion.driver.R
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildBuilder
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor

interface TransferMoneyDependencies {
    fun transferMoneyBuilder() = MoneyChildBuilder { MoneyChildInteractor(R.string.money_send_money) }
}
