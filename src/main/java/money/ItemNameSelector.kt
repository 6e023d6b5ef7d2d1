/*
 * Casts the input to MoneyItem and returns its name; any other type throws.
 */
package money

import moneymodel.MoneyItem

internal val ItemNameSelector: (Any?) -> Any? = { (it as MoneyItem).name }
