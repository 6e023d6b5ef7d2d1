/*
 * Tasks run one at a time in submission order, each after the earlier ones finish.
 */
package tracking

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The one background thread that tracks are saved on. */
object BackgroundExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun get(): Executor = executor
}
