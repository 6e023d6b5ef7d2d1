/*
 * Wall-clock milliseconds from the system and Joda-Time's default zone, both callable from Java as
 * static methods.
 */
package clock

import org.joda.time.DateTimeZone

/** The time and zone that tracks are stamped with. */
object ServerClock {
    @JvmStatic
    fun currentTimeMillis() = System.currentTimeMillis()

    @JvmStatic
    fun getZone(): DateTimeZone = DateTimeZone.getDefault()
}
