/*
 * Wraps a clicked MoneyItem in MoneyAction.ItemClick and forwards it to the handler.
 */
package money

import moneymodel.MoneyAction
import moneymodel.MoneyItem

internal class ItemClickAdapter(private val onAction: (MoneyAction) -> Unit) : (MoneyItem) -> Unit {
    override fun invoke(type: MoneyItem) = onAction(MoneyAction.ItemClick(type))
}
