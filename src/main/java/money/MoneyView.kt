/*
 * Draws the Money screen with Compose. MoneyView collects the presenter's state and redraws the
 * content for each value, passing taps back as MoneyAction. MoneyList lays out the controls, the
 * amounts and the menu, and MoneyAmount draws one labelled amount. moneyItemPresentation and
 * MoneyItemRow turn each MoneyItem into a tappable string.
 */
package money

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.taksiregion.driver.R
import moneymodel.MoneyAction
import moneymodel.MoneyItem
import moneymodel.MoneyState
import androidx.compose.ui.graphics.Color as ComposeColor

/** Shows the presenter's state, drawn anew each time it changes. */
class MoneyView(context: Context, presenter: MoneyPresenter, scope: CoroutineScope) : ComposeView(context) {
    init {
        // A white, clickable view hides the screens below it in Navigation's container and keeps
        // their taps from reaching them.
        setBackgroundColor(Color.WHITE)
        isClickable = true
        // Collection lasts as long as scope. MoneyRouter passes the interactor's scope, which
        // Navigation.detach cancels through onDetach, and that ends the redraws.
        scope.launch {
            // Each new state replaces the whole content with a fresh setContent call.
            presenter.getState().collect { setContent { MoneyViewContent(it, presenter::handleAction, 0)() } }
        }
    }
}

/** Back and Refresh, then the amounts and the menu: a column in portrait, the amounts side by side in landscape. */
@Composable
internal fun MoneyList(state: MoneyState, onAction: (MoneyAction) -> Unit) {
    // The Back and Refresh row is drawn in both orientations, above the list.
    Row {
        Text(stringResource(R.string.back), Modifier.clickable { onAction(MoneyAction.Back) })
        Text(stringResource(R.string.money_refresh), Modifier.padding(start = 24.dp).clickable { onAction(MoneyAction.Refresh) })
    }
    // The orientation is read from the composition, so a rotation recomposes and switches
    // branches.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
        LazyColumn {
            // In landscape the list starts with one balance row built from the state and its
            // purse, then one item per menu entry, in state.items order.
            item { BalanceRowItem(state, state.purse) }
            @Suppress("UNCHECKED_CAST")
            items(state.items.size, null, { null },
                composableLambdaInstance(-632812321, true, MoneyItemsContent(state.items, onAction)) as LazyItemScope.(Int) -> Unit)
        }
    else
        LazyColumn(content = LazyColumnContent(state, onAction, 0))
}

/** An amount under its label. */
@Composable
internal fun MoneyAmount(amount: String, label: String, color: ComposeColor, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(label)
        Text(amount, color = color)
    }
}

/**
 * Takes only the color from style and passes modifier through.
 */
internal fun MoneyAmount(amount: String, label: String, style: TextStyle, modifier: Modifier, composer: Composer, changed: Int, default: Int) =
    MoneyAmount(amount, label, style.color, modifier)

/**
 * Pairs an item with its resolved title, so a row can show the text and report the item.
 */
internal class MoneyItemPresentation(val item: MoneyItem, val title: String)

/**
 * Resolves the title through the given composer. The when is an expression over every MoneyItem,
 * so a new enum entry does not compile until it has a string here.
 */
internal fun moneyItemPresentation(item: MoneyItem, composer: Composer, changed: Int) = MoneyItemPresentation(
    item,
    stringResource(
        when (item) {
            MoneyItem.SEND_MONEY -> R.string.money_send_money
            MoneyItem.WITHDRAWAL -> R.string.money_withdrawal
            MoneyItem.HISTORY -> R.string.money_history
            MoneyItem.TRANSACTIONS -> R.string.money_transactions
        },
        composer,
        0
    )
)

/** A menu row; a tap hands its item to [onClick]. */
internal fun MoneyItemRow(presentation: MoneyItemPresentation, modifier: Modifier?, onClick: (MoneyItem) -> Unit, composer: Composer, changed: Int, default: Int) =
    Text(presentation.title, (modifier ?: Modifier).padding(top = 12.dp).clickable { onClick(presentation.item) })
