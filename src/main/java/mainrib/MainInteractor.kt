/*
 * Starts the main screen once its router is attached. It puts Home at the bottom of Navigation's
 * stack, starts the driver service, and starts the notification permission request. It then shows
 * at most one location dialog.
 */
package mainrib

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import rib.RibInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

class MainInteractor : RibInteractor() {

    /** Shows Home, starts the driver service, then asks for what the app still lacks. */
    fun init() {
        // Needs attachRouter to have run with a MainRouter first, or the cast fails.
        val router = currentRouter() as MainRouter
        // Shown first and without a fade, so Home lies at the bottom and every later screen lies
        // over it.
        Navigation.show(HomeRouter(router), false)
        MainRouter.startDriverService()
        MainRouter.requestNotificationPermission()
        val context = Navigation.getContext()
        // Permission is checked before the location setting, so without permission only the
        // permission dialog appears, even if location is off.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            router.showLocationPermissionInfoDialog()
        else if (!context.getSystemService(LocationManager::class.java).isLocationEnabled)
            router.showLocationDisabledDialog()
    }
}
