// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.foundation

import androidx.compose.ui.Modifier

/**
 * Only sets a click listener; Compose's clickable also shows an indication and adds click
 * semantics.
 */
fun Modifier.clickable(onClick: () -> Unit) = then { it.setOnClickListener { onClick() } }
