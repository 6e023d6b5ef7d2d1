/*
 * Drives the money screen by keeping a MoneyState in a state flow that the view reads through
 * getState. It fills in the menu items after init and updates the balance when the bus delivers a
 * balance change. handleAction closes the screen, requests a refresh, or builds and attaches a
 * child router for the chosen item. init must run after construction to register on the bus, and
 * onDetach unregisters so no further events arrive after the screen leaves.
 */
package money

import com.squareup.otto.Subscribe
import format.MoneyFormat
import history.HistoryDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import moneymodel.MoneyAction
import moneymodel.MoneyItem
import moneymodel.MoneyState
import rib.RibInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.withdrawal.WithdrawalRouter
import store.SettingsStore
import transactions.TransactionsDependencies
import transfer.TransferMoneyDependencies
import withdrawal.WithdrawalDependencies

class MoneyInteractor(
    internal val moneyApi: MoneyApi,
    internal val settingsStore: SettingsStore,
    private val bus: HiveBus
) : RibInteractor(), MoneyPresenter {

    /**
     * Both amounts start at zero in the store's currency; with a currency of "USD", both read "0
     * USD" until a later update replaces them.
     */
    private val state = MutableStateFlow(
        MoneyState(
            balance = "0 ${settingsStore.currency}",
            purse = "0 ${settingsStore.currency}"
        )
    )

    override fun getState(): StateFlow<MoneyState> {
        return state
    }

    /**
     * Exposes the same flow as getState but writable; every update here assigns a copy, so
     * collectors see a new value.
     */
    val mutableState: MutableStateFlow<MoneyState>
        get() = state

    /**
     * Unregistering before the base detach stops bus events from reaching this interactor once it
     * leaves.
     */
    override fun onDetach() {
        bus.unregister(this)
        super.onDetach()
    }

    fun init() {
        // Registration is what lets the @Subscribe handlers below receive bus events.
        bus.register(this)

        interactorScope().launch {
            // The credentials request is sent inside the coroutine, before the item list is
            // published.
            WSPaymentGetCredentials.request()

            val items = mutableListOf(
                MoneyItem.SEND_MONEY,
                MoneyItem.HISTORY,
                MoneyItem.TRANSACTIONS
            )

            // Inserting at index 1 gives the published order SEND_MONEY, WITHDRAWAL, HISTORY,
            // TRANSACTIONS.
            items.add(1, MoneyItem.WITHDRAWAL)

            // toList makes a separate read-only list, so later edits to items cannot alter the
            // published state.
            mutableState.value = mutableState.value.copy(
                items = items.toList()
            )
        }
    }

    override fun handleAction(action: MoneyAction) {
        when (action) {
            MoneyAction.Back -> router.close()
            MoneyAction.Refresh -> {
                // Refresh sends the socket balance request at once, then runs
                // RefreshBalancesContinuation for this interactor in the interactor scope.
                WSAccountGetBalance.request()
                interactorScope().launch { RefreshBalancesContinuation(this@MoneyInteractor)() }
            }
            is MoneyAction.ItemClick -> when (action.item) {
                MoneyItem.SEND_MONEY -> {
                    // Every item branch follows the same order: build the child component from
                    // this router's component cast to the matching dependencies interface, wrap it
                    // in a child router, attach that router to its interactor, call init, then
                    // attach it to Navigation with false. The casts hold only when
                    // router.component() is a MoneyComponent, which extends all four interfaces.
                    val component = (router.component() as TransferMoneyDependencies)
                        .transferMoneyBuilder()
                        .build()
                    val childRouter = TransferMoneyRouter(component)
                    val interactor = childRouter.interactor()
                    interactor.attachRouter(childRouter)
                    interactor.init()
                    Navigation.attach(childRouter, false)
                }
                MoneyItem.HISTORY -> {
                    val component = (router.component() as HistoryDependencies)
                        .historyBuilder()
                        .build()
                    val childRouter = HistoryRouter(component)
                    val interactor = childRouter.interactor()
                    interactor.attachRouter(childRouter)
                    interactor.init()
                    Navigation.attach(childRouter, false)
                }
                MoneyItem.TRANSACTIONS -> {
                    val component = (router.component() as TransactionsDependencies)
                        .transactionsBuilder()
                        .build()
                    val childRouter = TransactionsRouter(component)
                    val interactor = childRouter.interactor()
                    interactor.attachRouter(childRouter)
                    interactor.init()
                    Navigation.attach(childRouter, false)
                }
                MoneyItem.WITHDRAWAL -> {
                    val component = (router.component() as WithdrawalDependencies)
                        .withdrawalBuilder()
                        .build()
                    val childRouter = WithdrawalRouter(component)
                    val interactor = childRouter.interactor()
                    interactor.attachRouter(childRouter)
                    interactor.init()
                    Navigation.attach(childRouter, false)
                }
            }
        }
    }

    /**
     * Formats the new driver balance with the store's currency and replaces only the balance
     * field; the write is launched in the interactor scope instead of being done directly in the
     * handler.
     */
    @Subscribe
    fun onBalanceEvent(event: BusDriverBalanceChanged) {
        interactorScope().launch {
            mutableState.value = mutableState.value.copy(
                balance = MoneyFormat.format(settingsStore.currency, event.driverBalance)
            )
        }
    }

    @Subscribe
    fun onPaymentCredentialsEvent(event: BusPaymentCredentialsCome) {
    }

    /**
     * Every navigation call above goes through this cast, which throws ClassCastException if the
     * current router is not a MoneyRouter.
     */
    private val router
        get() = currentRouter() as MoneyRouter

}
