/*
 * Draws one menu row of a lazy list. It looks up the MoneyItem at the given index, builds its
 * presentation and shows it in MoneyItemRow, whose click handler wraps the item in
 * MoneyAction.ItemClick. Change flags for the scope, index and item are worked out first so
 * unchanged rows can be skipped, and the click adapter is remembered across recompositions.
 */
package money

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import moneymodel.MoneyAction
import moneymodel.MoneyItem

internal class MoneyItemsContent(
    private val items: List<MoneyItem>,
    private val onItemClick: (MoneyAction) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // When the caller left the scope bits unset, the composer is asked directly; the result
        // ORs in 4 if the scope changed and 2 if it did not, so the later mask checks see a
        // definite answer.
        if ((changed and 14) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // The index gets the same treatment in its own bits, with 32 for changed and 16 for
        // unchanged.
        if ((changed and 112) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-632812321, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
        }

        // The index must lie within items; a list shorter than the lazy list's item count throws
        // here.
        val item = items[index]

        var itemChanged = changed and 14
        if ((itemChanged and 112) == 0) {
            itemChanged = itemChanged or if (composer.changed(item)) 32 else 16
        }
        if ((itemChanged and 721) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shifting right by 3 and masking with 14 moves the item's 32 or 16 flag down to 4 or
            // 2, the position passed for the first argument.
            val presentation = moneyItemPresentation(item, composer, itemChanged shr 3 and 14)

            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(onItemClick)
            var rememberedValue = composer.rememberedValue()
            // The adapter is rebuilt only when onItemClick differs from last time or nothing is
            // remembered yet, so MoneyItemRow otherwise gets the same click instance.
            if (invalid || rememberedValue == Composer.Empty) {
                rememberedValue = ItemClickAdapter(onItemClick)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            MoneyItemRow(presentation, null, rememberedValue as (MoneyItem) -> Unit, composer, 0, 2)
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
