/*
 * Formats money as plain text. For example, 150.00 strips to 1.5E+2, which toPlainString writes as
 * 150, followed by a space and the currency; 12.50 gives 12.5.
 */
package format

import java.math.BigDecimal

object MoneyFormat {
    /** The amount without trailing zeros, then the currency: zero is "0 KZT". */
    fun format(currency: String, amount: BigDecimal) = "${amount.stripTrailingZeros().toPlainString()} $currency"
}
