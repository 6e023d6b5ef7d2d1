/*
 * Returns null for any input, for selector slots that need no value.
 */
package money

internal val NullLabelSelector: (Any?) -> Any? = { null }
