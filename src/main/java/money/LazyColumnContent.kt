/*
 * Supplies the content lambda for a lazy list built from a MoneyState, with fixed balance and
 * purse items placed before the state's items list. Each item body is wrapped by
 * composableLambdaInstance under a fixed integer key. It is then cast to the composable item type
 * that LazyListScope expects.
 */
package money

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import moneymodel.MoneyAction
import moneymodel.MoneyState

internal class LazyColumnContent(
    private val state: MoneyState,
    private val onAction: (MoneyAction) -> Unit,
    private val changed: Int
) : Function1<LazyListScope, Unit> {

    /** Builds the money list: a balance item, an optional purse item, then one item per money entry. */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(
            content = composableLambdaInstance(
                -1864829155,
                true,
                BalanceItemContent(state)
            ) as @Composable LazyItemScope.() -> Unit
        )
        // Copied to a local so that the null check smart-casts it for PurseItemContent.
        val purse = state.purse
        if (purse != null) {
            lazyListScope.item(
                content = composableLambdaInstance(
                    -2036475395,
                    true,
                    PurseItemContent(purse)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
        val items = state.items
        // Arguments follow LazyListScope.items: count is items.size, the key comes from
        // MappedItemSelector with ItemNameSelector, and the content type comes from
        // IndexedItemMapper with NullLabelSelector.
        lazyListScope.items(
            items.size,
            MappedItemSelector(ItemNameSelector, items),
            IndexedItemMapper(NullLabelSelector, items),
            composableLambdaInstance(
                -632812321,
                true,
                MoneyItemsContent(items, onAction)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
