/*
 * Sets up the app's one container and starts the main rib. The order in onCreate matters:
 * Navigation must be bound before anything builds a view, and the interactor needs its router
 * before init.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import mainrib.MainComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.SocketClient
import store.SettingsStore

class MainActivity : Activity() {
    /**
     * Separate request codes let the two permission results be told apart when they come back to
     * the activity.
     */
    val locationPermissionLauncher = PermissionLauncher(this, 1)
    val notificationPermissionLauncher = PermissionLauncher(this, 2)
    lateinit var router: MainRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // Must come before any router is made, since views take their context from Navigation.
        Navigation.bind(this, container)
        val component = MainComponent(SettingsStore(this))
        // Connects with the same SettingsStore that the money screens use.
        SocketClient.connect(component.settingsStore)
        router = MainRouter(component)
        // init casts currentRouter to MainRouter, so this must come first.
        component.interactor().attachRouter(router)
        component.interactor().init()
    }

    /** Asks the system for one permission. */
    class PermissionLauncher(private val activity: Activity, private val requestCode: Int) {
        fun launch(permission: String) = activity.requestPermissions(arrayOf(permission), requestCode)
    }
}
