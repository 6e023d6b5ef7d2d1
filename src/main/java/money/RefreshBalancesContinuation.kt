package money

import format.MoneyFormat
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block run by MoneyInteractor on a Refresh action: reloads the wallet balance and stores
 * it, formatted, in the interactor's state.
 */
internal class RefreshBalancesContinuation(
    private val interactor: MoneyInteractor
) {

    /**
     * Invoking this block only refreshes the purse; nothing else in the state is reloaded.
     */
    suspend operator fun invoke() {
        refreshPurse()
    }

    /** Loads the balance on the IO dispatcher and writes it into the state. */
    suspend fun refreshPurse() {
        // Only the fetch runs on the IO dispatcher; the state write below runs back on the
        // caller's context.
        val purse: BigDecimal = try {
            withContext(Dispatchers.IO) { PurseFetcher(interactor).fetch() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed request leaves the purse shown before it.
            return
        }
        // Copying keeps every other state field and replaces just purse, formatted with the
        // currency read at write time.
        interactor.mutableState.value = interactor.mutableState.value.copy(
            purse = MoneyFormat.format(interactor.settingsStore.currency, purse)
        )
    }

    /** Fetches the wallet balance via the interactor's money API. */
    internal class PurseFetcher(private val interactor: MoneyInteractor) {
        suspend fun fetch(): BigDecimal {
            return interactor.moneyApi.getBalance().balance
        }
    }
}
