/*
 * Keeps two start extras in fields, updating them on each start command.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Service
import android.content.Intent

/** The driver's background service; it keeps the extras it was started with. */
class DriverService : Service() {
    var enabledWindowTaximetr = false
    var appIdParent: String? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        enabledWindowTaximetr = intent?.getBooleanExtra("enabledWindowTaximetr", false) ?: false
        appIdParent = intent?.getStringExtra("appIdParent")
        // START_STICKY lets the system restart the service after killing it with a null intent,
        // which the ?. calls turn into false and null.
        return START_STICKY
    }

    /**
     * Returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent?) = null
}
