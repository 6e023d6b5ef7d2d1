package money

import androidx.compose.runtime.Composable
import moneymodel.MoneyAction
import moneymodel.MoneyState

internal class MoneyViewContent(
    private val state: MoneyState,
    private val onAction: (MoneyAction) -> Unit,
    private val changed: Int
) {

    /** Recomposes the money list for the given [state], wiring taps to [onAction]. */
    @Composable
    operator fun invoke() {
        // The list is built from the state captured when this object was created.
        MoneyList(state, onAction)
    }
}
