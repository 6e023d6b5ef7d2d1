/*
 * Stores the Application instance in a static field on create, so destroy can stop the driver
 * service and close the dispatch socket from anywhere.
 */
package ru.aldera.hivetaxidriverapp

import android.app.Application
import android.content.Intent
import ru.aldera.hivetaxidriverapp.data.network.socket.SocketClient
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        /** Stops the driver service and closes the socket. */
        fun destroy() {
            // Works only after onCreate has set instance; stopping a service that is not running
            // has no effect.
            instance.stopService(Intent(instance, DriverService::class.java))
            SocketClient.close()
        }
    }
}
