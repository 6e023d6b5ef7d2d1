package money

import moneymodel.MoneyItem

/**
 * Picks an item's name, so items that share a name get the same value.
 */
private val ItemNameSelector: (MoneyItem) -> String = MoneyItem::name
