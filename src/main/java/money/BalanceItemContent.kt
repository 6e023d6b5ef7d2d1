/*
 * Draws the balance row of a lazy list by passing the balance string from the captured MoneyState
 * to MoneyAmount, with a localized label, the balance text style, and top and bottom padding.
 * Trace markers wrap the drawing only while tracing runs.
 */
package money

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import kz.taksiregion.driver.R
import moneymodel.MoneyState
import theme.AppTextStyles

/**
 * The state is captured at construction, so showing a newer balance needs a new instance.
 */
internal class BalanceItemContent(private val state: MoneyState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The row reuses its earlier output only when changed masked with 81 equals exactly 16 and
        // the composer is skipping; skipToGroupEnd must run before the return so the composer
        // moves past this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-1864829155, changed, -1, "ru.aldera.hivetaxidriverapp.ribs.money.PortraitList.<anonymous>.<anonymous> (MoneyView.kt:102)")
        }
        MoneyAmount(
            state.balance,
            stringResource(R.string.money_balance, composer, 0),
            AppTextStyles.balance(composer),
            Modifier
                .padding(
                    top = dimensionResource(com.intuit.sdp.R.dimen._7sdp, composer, 0),
                    bottom = dimensionResource(com.intuit.sdp.R.dimen._20sdp, composer, 0)
                ),
            composer,
            0,
            0
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
