/*
 * UI tests of the debug screen, which closes back to home, and of the history period picker
 * reached through Money.
 */
package money

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.aldera.hivetaxidriverapp.AppTest

class DebugAndHistoryPeriodTest : AppTest() {

    @Test
    fun debugOpensFromHomeAndClosesItself() {
        start()
        tap("Debug")
        assertEquals(listOf("Debug", "Close"), texts())
        tap("Close")
        assertEquals(home, texts())
    }

    @Test
    fun historyShowsTheChosenPeriodAndKeepsItWhenThePickerIsDismissed() {
        start()
        tap("Money")
        tap("History")
        assertEquals(listOf("Back", "History", "Today"), texts())
        tap("Today")
        assertEquals(listOf("Today", "Week", "Month", "Close"), texts())
        tap("Month")
        assertEquals(listOf("Back", "History", "Month"), texts())
        // Reopening the picker and closing it without a choice must keep Month, not fall back to
        // Today.
        tap("Month")
        tap("Close")
        assertEquals(listOf("Back", "History", "Month"), texts())
    }
}
