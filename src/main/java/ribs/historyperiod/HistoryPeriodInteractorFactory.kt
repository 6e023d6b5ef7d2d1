/*
 * Creates a new HistoryPeriodInteractor on every get, using the listener its provider gives at
 * that moment.
 */
package ribs.historyperiod

import dagger.internal.Factory
import javax.inject.Provider

class HistoryPeriodInteractorFactory(private val module: HistoryPeriodModule, private val listenerProvider: Provider<HistoryPeriodInteractor.PeriodListener>) : Factory<HistoryPeriodInteractor> {
        override fun get() = HistoryPeriodInteractor(listenerProvider.get())
}
