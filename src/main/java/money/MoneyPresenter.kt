/*
 * What MoneyView needs from its interactor: a state stream to draw and a sink for user actions.
 */
package money

import kotlinx.coroutines.flow.StateFlow
import moneymodel.MoneyAction
import moneymodel.MoneyState

interface MoneyPresenter {
    fun getState(): StateFlow<MoneyState>

    fun handleAction(action: MoneyAction)
}
