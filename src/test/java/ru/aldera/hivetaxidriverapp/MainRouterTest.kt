/*
 * Tests of MainActivity's router against AppTest's server: start-up dialogs and permission
 * requests, routing to orders, order info and driver plans, exit, the update dialog and the
 * inspection dialogs. Each test checks the texts of the top screen and the number of stacked
 * screens.
 */
package ru.aldera.hivetaxidriverapp

import android.Manifest
import android.content.Intent
import android.provider.Settings
import com.google.android.play.core.appupdate.AppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

class MainRouterTest : AppTest() {
    @Test
    fun startShowsHomeStartsTheServiceAndAsksForPermissions() {
        start(locationGranted = false)
        // The home screen stays at index 0, underneath the permission dialog.
        assertEquals(home, texts(screens.getChildAt(0)))
        val service = shadowOf(app).nextStartedService
        assertEquals(DriverService::class.java.name, service.component!!.className)
        assertFalse(service.getBooleanExtra("enabledWindowTaximetr", true))
        assertEquals("home", service.getStringExtra("appIdParent"))
        // Notifications are asked for first; location only after the dialog is confirmed.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        assertEquals(listOf("The app needs access to your location to receive orders.", "OK"), texts())
        tap("OK")
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertEquals(home, texts())
    }

    @Test
    fun locationDisabledDialogOpensLocationSettings() {
        start(locationEnabled = false)
        tap("Settings")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(home, texts())
    }

    @Test
    fun routeToOrdersClearsTheStackOrKeepsAnOpenOrdersScreen() {
        start()
        activity.router.routeToDriverPlans()
        // true clears down to home before pushing section 0, leaving 2 screens; false then pushes
        // section 1 on top, making 3.
        activity.router.routeToOrders(0, true)
        waitFor { texts() == listOf("11 Abay 1 - Airport", "13 Park - Mall") }
        assertEquals(2, screens.childCount)

        activity.router.routeToOrders(1, false)
        waitFor { texts() == listOf("12 Market - Station") }
        assertEquals(3, screens.childCount)

        activity.router.showUpdateDownloadedDialog()
        // With an orders screen already on top, another route with true neither adds a screen nor
        // sends orders.get again: the count stays 3 and only two requests exist.
        activity.router.routeToOrders(0, true)
        assertEquals(3, screens.childCount)
        assertEquals(listOf("12 Market - Station"), texts())
        assertEquals(2, requests("orders.get").size)
    }

    @Test
    fun routeToOrderInfoShowsTheOrder() {
        start()
        // Order 12 belongs to section 1, but order info asks for it by id.
        activity.router.routeToOrderInfo(12)
        waitFor { texts() == listOf("12 Market - Station") }
    }

    @Test
    fun routeToDriverPlansClearsToHomeAndListsThePlans() {
        start()
        activity.router.routeToOrders(0, false)
        activity.router.routeToDriverPlans()
        waitFor { texts() == listOf("Day plan", "Night plan") }
        // Driver plans also clears down to home, so the pushed orders screen is gone.
        assertEquals(2, screens.childCount)
    }

    @Test
    fun closeAppFinishesAndStopsTheService() {
        start()
        tap("Exit")
        assertTrue(activity.isFinishing)
        assertEquals(DriverService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun updateDownloadedDialogInstallsOrOnlyCloses() {
        start()
        // The call counter is read first so that only this test's installs are counted.
        val installs = AppUpdateManager.completeUpdateCalls
        activity.router.showUpdateDownloadedDialog()
        assertEquals(listOf("An update has been downloaded.", "Install", "Later"), texts())
        tap("Later")
        assertEquals(installs, AppUpdateManager.completeUpdateCalls)
        assertEquals(home, texts())
        activity.router.showUpdateDownloadedDialog()
        tap("Install")
        assertEquals(installs + 1, AppUpdateManager.completeUpdateCalls)
        assertEquals(home, texts())
    }

    @Test
    fun inspectionDialogByCodeReplacesTheEarlierOne() {
        start()
        val router = activity.router
        // The first number picks the message: 1 cancelled, 5 passed, 0 needed, 2 rejected. With
        // true only OK is offered; with false there is a start or retry button and Later.
        router.showInspectionDialog(1, 7, false)
        assertEquals(listOf("Your vehicle inspection was cancelled.", "OK"), texts())
        router.showInspectionDialog(5, 7, false)
        assertEquals(listOf("Your vehicle inspection was passed.", "OK"), texts())
        // Each new dialog replaces the previous one rather than stacking, leaving home plus one
        // dialog.
        assertEquals(2, screens.childCount)
        router.showInspectionDialog(0, 7, true)
        assertEquals(listOf("Vehicle inspection", "You need to pass a vehicle inspection.", "OK"), texts())
        tap("OK")
        assertEquals(home, texts())

        router.showInspectionDialog(2, 7, false)
        assertEquals(listOf("Vehicle inspection", "Your vehicle inspection was rejected.", "Retry inspection", "Later"), texts())
        router.showInspectionDialog(0, 7, false)
        assertEquals(listOf("Vehicle inspection", "You need to pass a vehicle inspection.", "Start inspection", "Later"), texts())
        tap("Start inspection")
        // Start inspection swaps the dialog for the inspection screen of id 7 and ends the shift
        // on the server.
        assertEquals(listOf("Inspection 7"), texts())
        assertEquals(2, screens.childCount)
        waitFor { requests("shift.end").size == 1 }
    }
}
