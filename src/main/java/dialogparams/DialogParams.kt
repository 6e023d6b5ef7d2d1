/*
 * Holds the text and buttons for DialogView.
 */
package dialogparams

import dialogview.DialogView

/**
 * Without negativeButton the dialog has only the positive button, and without a listener that
 * button just closes the dialog.
 */
class DialogParams(
    val title: String? = null,
    val message: String,
    val positiveButton: String,
    val negativeButton: String? = null,
    val positiveListener: DialogView.ButtonListener? = null
)
