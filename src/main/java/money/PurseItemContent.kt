/*
 * Renders the purse row of a lazy list by passing the captured purse string, a localized purse
 * label, the purse text style and bottom padding to MoneyAmount. It skips under the same flag
 * check as the balance row.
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
import theme.AppTextStyles

/**
 * Takes only the purse text rather than the whole state, so a different purse needs a new
 * instance.
 */
internal class PurseItemContent(private val purse: String) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Returning right after skipToGroupEnd leaves this item's previous output in place.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-2036475395, changed, -1, "ru.aldera.hivetaxidriverapp.ribs.money.PortraitList.<anonymous>.<anonymous>.<anonymous> (MoneyView.kt:114)")
        }
        // Unlike the balance row, this row has no top padding, only the bottom gap.
        MoneyAmount(
            purse,
            stringResource(R.string.money_purse, composer, 0),
            AppTextStyles.purse(composer),
            Modifier.padding(bottom = dimensionResource(com.intuit.sdp.R.dimen._20sdp, composer, 0)),
            composer,
            0,
            0
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
