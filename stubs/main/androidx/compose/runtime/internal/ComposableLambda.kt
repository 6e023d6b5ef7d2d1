// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** A hand-lowered composable body, called with the current composer: a list item's, or an indexed item's. */
@Suppress("UNCHECKED_CAST")
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Any =
    if (block is Function4<*, *, *, *, *>) { scope: Any?, index: Any? -> (block as (Any?, Any?, Composer, Int) -> Unit)(scope, index, currentComposer, 0) }
    else { scope: Any? -> (block as (Any?, Composer, Int) -> Unit)(scope, currentComposer, 0) }
