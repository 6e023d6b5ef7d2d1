/*
 * Base for app-level tests: start points the settings at a fresh DispatchServer, signs in as d1
 * and launches MainActivity. The helpers then read and tap the views of the topmost screen.
 * Screens are the children of the content view's first child, with the last one on top. Each test
 * gets its own server, closed after it.
 */
package ru.aldera.hivetaxidriverapp

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.data.network.socket.SocketClient
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import store.SettingsStore
import stubs.DispatchServer
import stubs.Driver
import stubs.Order

/** Starts the app against the stand-in server, as driver d1, and reads and taps its screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication() as App
    val settings = SettingsStore(app)
    /**
     * d1 and d2 have secrets s1 and s2, balances 1500 and 70, purses 250.5 and 9, and their plans.
     * Each order's second number is the section orders.get lists it under, so section 0 gives
     * orders 11 and 13.
     */
    val server = DispatchServer(
        mapOf(
            "d1" to Driver("s1", BigDecimal("1500"), BigDecimal("250.5"), listOf("Day plan", "Night plan")),
            "d2" to Driver("s2", BigDecimal("70"), BigDecimal("9"), listOf("Weekend plan"))
        ),
        listOf(Order(11, 0, "Abay 1 - Airport"), Order(12, 1, "Market - Station"), Order(13, 0, "Park - Mall"))
    )
    val home = listOf("Orders", "Driver plans", "Money", "Debug", "Exit")
    lateinit var activity: MainActivity

    /**
     * Settings are written before the activity is built so that the app reads them on start.
     */
    fun start(locationGranted: Boolean = true, locationEnabled: Boolean = true) {
        settings.server = server.url
        settings.identity = "d1"
        settings.secret = "s1"
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(locationEnabled)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, for five seconds at most. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    val screens get() = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

    val top: View get() = screens.getChildAt(screens.childCount - 1)

    /**
     * Depth first in child order; a Button is a TextView too, so button labels are included after
     * a dialog's message.
     */
    fun texts(view: View = top): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(text: String, view: View = top): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(text, view.getChildAt(it)) }
        else -> null
    }

    /**
     * Throws NullPointerException when no view on the top screen has exactly this text.
     */
    fun tap(text: String) {
        find(text)!!.performClick()
        idle()
    }

    fun requests(method: String) = server.requests.filter { it.getString("method") == method }

    @After
    fun stopServer() {
        SocketClient.close()
        server.close()
    }
}
