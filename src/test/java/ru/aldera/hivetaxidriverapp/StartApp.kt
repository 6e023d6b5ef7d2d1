/*
 * Drives home, orders and money in turn, waiting for server answers and printing each screen's
 * texts; money is reached through the router, not by a tap.
 */
package ru.aldera.hivetaxidriverapp

import org.junit.Test

/** Not a test: `mvn test -Dtest=StartApp` starts the app with the stand-in server and prints each screen it opens. */
class StartApp : AppTest() {
    @Test
    fun run() {
        start()
        println("Home: " + texts())
        tap("Orders")
        waitFor { texts().isNotEmpty() }
        println("Orders: " + texts())
        activity.router.routeToMoney()
        idle()
        tap("Refresh")
        waitFor { texts().contains("1500 KZT") && texts().contains("250.5 KZT") }
        println("Money: " + texts())
    }
}
