// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui.res

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Dp

fun stringResource(id: Int) = stringResource(id, currentComposer, 0)

/**
 * Takes the context from the composer, where Compose reads LocalContext.
 */
fun stringResource(id: Int, composer: Composer, changed: Int): String = composer.context.getString(id)

fun dimensionResource(id: Int) = dimensionResource(id, currentComposer, 0)

fun dimensionResource(id: Int, composer: Composer, changed: Int) =
    composer.context.resources.let { Dp(it.getDimension(id) / it.displayMetrics.density) }
