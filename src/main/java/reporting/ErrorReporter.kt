/*
 * Logs a throwable at error level under the ErrorReporter tag, with its message and stack trace.
 */
package reporting

import android.util.Log

object ErrorReporter {
    fun report(error: Throwable) {
        Log.e("ErrorReporter", error.message, error)
    }
}
