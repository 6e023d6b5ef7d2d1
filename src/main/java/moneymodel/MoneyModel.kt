/*
 * The Money screen's state and inputs. The state carries preformatted strings, an optional purse
 * and the menu entries. Actions form a sealed set, so a when over them can cover every case.
 */
package moneymodel

/** What the Money screen shows: both amounts formatted with the currency, then the menu. */
data class MoneyState(
    val balance: String,
    val purse: String?,
    val items: List<MoneyItem> = emptyList()
)

sealed class MoneyAction {
    object Back : MoneyAction()
    object Refresh : MoneyAction()
    class ItemClick(val item: MoneyItem) : MoneyAction()
}

/**
 * MoneyView maps each entry to a string resource, so a new entry needs one there.
 */
enum class MoneyItem {
    SEND_MONEY,
    WITHDRAWAL,
    HISTORY,
    TRANSACTIONS
}
