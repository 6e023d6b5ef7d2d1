/*
 * Builds the picker's view once, when Navigation first asks, and passes each tap to the picker's
 * interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import kz.taksiregion.driver.R
import rib.BaseRouter
import ribs.historyperiod.HistoryPeriodComponent
import ribs.historyperiod.HistoryPeriodInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView

/** The period picker: a button for each period, and one that dismisses it. */
class HistoryPeriodRouter(component: HistoryPeriodComponent) : BaseRouter<HistoryPeriodInteractor, HistoryPeriodComponent>(component) {
    private val view by lazy {
        RibView(Navigation.getContext()).apply {
            // The reported period is the entry's index in history_periods, which HistoryRouter
            // reads back from the same array; narrowed to a Byte, it keeps its value for up to 128
            // entries.
            resources.getStringArray(R.array.history_periods).forEachIndexed { period, name ->
                button(name) { interactor().onPeriodSelected(period.toByte()) }
            }
            // Reports onDismiss rather than closing the router here.
            button(R.string.close) { interactor().onDismiss() }
        }
    }

    override fun view() = view
}
