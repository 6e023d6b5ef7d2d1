/*
 * Default builder for the withdrawal child; the interactor receives just the money_withdrawal
 * string resource id.
 */
package withdrawal

import kz.taksiregion.driver.R
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildBuilder
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor

interface WithdrawalDependencies {
    fun withdrawalBuilder() = MoneyChildBuilder { MoneyChildInteractor(R.string.money_withdrawal) }
}
