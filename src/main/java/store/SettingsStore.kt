/*
 * Each property maps to one key of the private preferences file "settings" and is read afresh on
 * every get, so a value written elsewhere is seen at once. Setters use apply: the in-memory value
 * changes now and the disk write happens later.
 */
package store

import android.content.Context

/** The driver's settings: where the server is, who the driver is and the currency shown. */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    var server: String
        get() = prefs.getString("server", "http://localhost:8080/")!!
        set(value) = prefs.edit().putString("server", value).apply()

    var identity: String
        get() = prefs.getString("identity", "")!!
        set(value) = prefs.edit().putString("identity", value).apply()

    var secret: String
        get() = prefs.getString("secret", "")!!
        set(value) = prefs.edit().putString("secret", value).apply()

    var currency: String
        get() = prefs.getString("currency", "KZT")!!
        set(value) = prefs.edit().putString("currency", value).apply()
}
