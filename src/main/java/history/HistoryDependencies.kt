/*
 * Supplies the history screen's builder; each component built from it makes a new
 * HistoryInteractor when first asked.
 */
package history

import ru.aldera.hivetaxidriverapp.ribs.history.HistoryInteractor
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyChildBuilder

interface HistoryDependencies {
    fun historyBuilder() = MoneyChildBuilder { HistoryInteractor() }
}
