/*
 * Renders money amounts in one Compose row inside a lazy list. Each amount goes to MoneyAmount
 * with its string-resource label, a theme colour and a padded modifier weighted 1f.
 */
package money

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kz.taksiregion.driver.R
import moneymodel.MoneyState
import theme.balanceColor
import theme.purseColor

@Composable()
/** Row with the balance amount and, when [purse] is present, the purse amount; each takes an equal share of the width. */
internal fun LazyItemScope.BalanceRowItem(state: MoneyState, purse: String?) {
    Row {
        // The 7sdp end gap exists only to separate the two amounts. With no purse, the balance is
        // alone in the row and gets 0.dp.
        val balancePadEnd: Dp = if (purse != null) dimensionResource(com.intuit.sdp.R.dimen._7sdp) else 0.dp

        MoneyAmount(
            state.balance,
            stringResource(R.string.money_balance),
            balanceColor(),
            Modifier.weight(1f).padding(
                end = balancePadEnd,
                bottom = dimensionResource(com.intuit.sdp.R.dimen._20sdp)
            )
        )

        // The purse's 7sdp start padding matches the balance's end padding, leaving a 14sdp gap
        // between them. Unlike the balance, the purse has no bottom padding.
        if (purse != null) {
            MoneyAmount(
                purse,
                stringResource(R.string.money_purse),
                purseColor(),
                Modifier.weight(1f).padding(start = dimensionResource(com.intuit.sdp.R.dimen._7sdp))
            )
        }
    }
}
