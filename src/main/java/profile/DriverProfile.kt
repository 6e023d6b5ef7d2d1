/*
 * Holds the driver's callsign, which @JvmField exposes to Java as a plain field.
 */
package profile

class DriverProfile(@JvmField val callsign: String)
