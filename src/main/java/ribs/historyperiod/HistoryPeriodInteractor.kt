/*
 * Reports a chosen history period to the listener and then closes its router. A dismiss instead
 * detaches the router through Navigation and does not notify the listener.
 */
package ribs.historyperiod

import rib.RibInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter

class HistoryPeriodInteractor(
    private val listener: PeriodListener
) : RibInteractor(), HistoryPeriodPresenter {

    /**
     * The listener hears the choice before the router closes.
     */
    override fun onPeriodSelected(period: Byte) {
        listener.onPeriodChanged(period)
        (currentRouter() as HistoryPeriodRouter).close()
    }

    override fun onDismiss() {
        Navigation.detach(currentRouter() as HistoryPeriodRouter, true)
    }

    interface PeriodListener {
        fun onPeriodChanged(period: Byte)
    }

}
