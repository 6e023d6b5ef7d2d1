/*
 * Wraps Play Core's in-app update so that one call finishes it; a fresh AppUpdateManager is made
 * from Navigation's current context each time.
 */
package ru.aldera.hivetaxidriverapp.utils

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

object UpdateManager {
    /** Completes an update that Google Play has downloaded; the app restarts into it. */
    fun install() = AppUpdateManagerFactory.create(Navigation.getContext()).completeUpdate()
}
