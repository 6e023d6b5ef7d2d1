package money

import money.model.MoneyItem

/** Returns the name of the wrapped money item, or "empty" when there is none. */
internal object ItemNameExtractor : Function1<g0.i_2<*, *>, String> {

    override fun invoke(indexedValue: g0.i_2<*, *>): String {
        // The cast throws if the wrapped value is neither null nor a MoneyItem.
        val moneyItem = indexedValue.c() as MoneyItem?
        return moneyItem?.name ?: "empty"
    }
}
