/*
 * Builds the period picker's interactor through its factory, handing it the listener that receives
 * the chosen period.
 */
package ribs.historyperiod

import javax.inject.Provider

class HistoryPeriodModule

interface HistoryPeriodPresenter {
    fun onPeriodSelected(period: Byte)

    fun onDismiss()
}

class HistoryPeriodComponentImpl(listener: HistoryPeriodInteractor.PeriodListener) : HistoryPeriodComponent {
    /**
     * The Provider returns the same listener on every get().
     */
    private val interactor = HistoryPeriodInteractorFactory(HistoryPeriodModule(), Provider { listener }).get()

    override fun interactor() = interactor

    class Builder : HistoryPeriodComponent.Builder {
        /**
         * Must be set by listener() before build(), or reading it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener: HistoryPeriodInteractor.PeriodListener

        override fun listener(listener: HistoryPeriodInteractor.PeriodListener) = apply { this.listener = listener }

        override fun build() = HistoryPeriodComponentImpl(listener)
    }
}
