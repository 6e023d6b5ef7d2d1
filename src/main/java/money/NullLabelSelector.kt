package money

/**
 * Ignores its input and always returns null.
 */
private val NullLabelSelector: (Any?) -> Any? = { null }
