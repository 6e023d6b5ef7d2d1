// Stand-in for Google Play's in-app update API, an app-store service that can't be had here:
// only the calls the app makes. There is no store, so no update is ever installed; it counts the
// requests to complete one.
package com.google.android.play.core.appupdate

import android.content.Context

class AppUpdateManager internal constructor() {
    /**
     * Returns nothing, where Play's completeUpdate returns a Task.
     */
    fun completeUpdate() {
        completeUpdateCalls++
    }

    companion object {
        @JvmStatic
        var completeUpdateCalls = 0
    }
}

object AppUpdateManagerFactory {
    fun create(context: Context) = AppUpdateManager()
}
