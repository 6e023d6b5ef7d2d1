/*
 * Adds a period choice to the history screen. The interactor keeps the chosen period in a
 * StateFlow and opens the picker with itself as listener. The router's view shows the period's
 * name on a button by collecting that flow.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kz.taksiregion.driver.R
import rib.LazyComponent
import ribs.historyperiod.HistoryPeriodComponentImpl
import ribs.historyperiod.HistoryPeriodInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildRouter

/** The history of the chosen period; the period picker reports the choice here. */
class HistoryInteractor : MoneyChildInteractor(R.string.money_history), HistoryPeriodInteractor.PeriodListener {
    /**
     * An index into the history_periods array; 0 is shown until a choice is made.
     */
    val period = MutableStateFlow<Byte>(0)

    override fun onPeriodChanged(period: Byte) {
        // StateFlow ignores a value equal to the current one, so picking the same period again
        // does not redraw.
        this.period.value = period
    }

    fun openPeriodPicker() {
        val router = HistoryPeriodRouter(HistoryPeriodComponentImpl.Builder().listener(this).build())
        // The picker's interactor gets its router before the picker is shown.
        router.interactor().attachRouter(router)
        Navigation.attach(router, true)
    }
}

class HistoryRouter(component: LazyComponent<HistoryInteractor>) : MoneyChildRouter<HistoryInteractor>(component) {

    override fun createView() = super.createView().apply {
        // Appends the period button below the back control and title that super builds.
        val periods = resources.getStringArray(R.array.history_periods)
        val period = button(R.string.history_period) { interactor().openPeriodPicker() }
        // Collected in the interactor scope, so updates stop when Navigation detaches this screen;
        // the period must be a valid index of the array the picker lists.
        interactor().interactorScope().launch { interactor().period.collect { period.text = periods[it.toInt()] } }
    }
}
