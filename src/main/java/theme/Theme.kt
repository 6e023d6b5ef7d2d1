/*
 * Fixed colours for the balance and purse amounts; AppTextStyles wraps each one in a TextStyle.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun balanceColor() = Color(0xFF1B5E20)

@Composable
fun purseColor() = Color(0xFF0D47A1)

object AppTextStyles {
    fun balance(composer: Composer) = TextStyle(balanceColor())

    fun purse(composer: Composer) = TextStyle(purseColor())
}
