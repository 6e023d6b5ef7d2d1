package money

import moneymodel.MoneyItem

/** Returns the name of the wrapped money item, or "empty" when there is none. */
internal object ItemNameExtractor : Function1<IndexedValue<*>, String> {

    override fun invoke(indexedValue: IndexedValue<*>): String {
        // The cast throws if the wrapped value is neither null nor a MoneyItem.
        val moneyItem = indexedValue.value as MoneyItem?
        return moneyItem?.name ?: "empty"
    }
}
