// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** A hand-lowered composable body, called with the current composer. */
@Suppress("UNCHECKED_CAST")
class ComposableLambda internal constructor(private val block: Any) : (Any?) -> Unit, (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?) = (block as (Any?, Composer, Int) -> Unit)(p1, currentComposer, 0)

    override fun invoke(p1: Any?, p2: Any?) = (block as (Any?, Any?, Composer, Int) -> Unit)(p1, p2, currentComposer, 0)
}

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any) = ComposableLambda(block)
