/*
 * UI tests of the money screen against AppTest's server. They cover the zero amounts shown first,
 * the figures each driver gets on refresh, the last purse kept once the server is gone, navigation
 * to each item and the landscape row.
 */
package money

import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.AppTest

class MoneyTest : AppTest() {
    private val items = listOf("Send money", "Withdrawal", "History", "Transactions")

    @Test
    fun moneyOpensWithZerosAndTheItemsAndAsksForCredentials() {
        start()
        tap("Money")
        assertEquals(listOf("Back", "Refresh", "Balance", "0 KZT", "Purse", "0 KZT") + items, texts())
        // Opening the screen alone, without Refresh, sends exactly one credentials request.
        waitFor { requests("payment.getCredentials").size == 1 }
    }

    @Test
    fun refreshShowsEachDriversOwnFigures() {
        start()
        tap("Money")
        tap("Refresh")
        waitFor { texts().containsAll(listOf("1500 KZT", "250.5 KZT")) }
        tap("Back")
        // Switching to d2 before reopening, so the screen must show d2's 70 and 9, not d1's 1500
        // and 250.5.
        settings.identity = "d2"
        settings.secret = "s2"
        tap("Money")
        tap("Refresh")
        waitFor { texts() == listOf("Back", "Refresh", "Balance", "70 KZT", "Purse", "9 KZT") + items }
    }

    @Test
    fun purseKeepsItsLastFigureWithoutNetwork() {
        start()
        tap("Money")
        tap("Refresh")
        waitFor { texts().contains("250.5 KZT") }
        server.close()
        tap("Refresh")
        // No answer can arrive to wait for, so about half a second of looper runs and sleeps gives
        // a late answer the chance to overwrite the purse.
        repeat(50) { idle(); Thread.sleep(10) }
        assertEquals(listOf("Purse", "250.5 KZT"), texts().subList(4, 6))
    }

    @Test
    fun eachItemOpensItsScreenAndBackReturnsHome() {
        start()
        tap("Money")
        for (item in items) {
            tap(item)
            assertEquals(listOf("Back", item), texts().take(2))
            tap("Back")
        }
        assertEquals(items, texts().takeLast(4))
        tap("Back")
        assertEquals(home, texts())
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeShowsBothAmountsInOneRow() {
        start()
        tap("Money")
        assertEquals(listOf("Back", "Refresh", "Balance", "0 KZT", "Purse", "0 KZT") + items, texts())
        assertEquals(LinearLayout.HORIZONTAL, (find("Purse")!!.parent.parent as LinearLayout).orientation)
    }
}
