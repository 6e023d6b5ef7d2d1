/*
 * Declares the period picker's component; its builder needs a PeriodListener before build.
 */
package ribs.historyperiod

import rib.RibComponent

interface HistoryPeriodComponent : RibComponent<HistoryPeriodInteractor> {

    interface Builder {

        fun listener(listener: HistoryPeriodInteractor.PeriodListener): Builder

        fun build(): HistoryPeriodComponent
    }

}
