/*
 * Builds a dialog as a column of views from DialogParams, in the order the texts and buttons are
 * added.
 */
package dialogview

import android.content.Context
import dialogparams.DialogParams
import ru.aldera.hivetaxidriverapp.common.baserib.RibView

/** Title, message and buttons; the positive button runs its listener, and either button closes the dialog. */
class DialogView(context: Context, params: DialogParams) : RibView(context) {

    /**
     * Order of calls is order on screen: the optional title, the message, the positive button,
     * then the optional negative button.
     */
    init {
        params.title?.let { text(it) }
        text(params.message)
        button(params.positiveButton) {
            params.positiveListener?.onClick()
            // Runs after the listener. router is set only by attachRouter, so until then neither
            // button closes anything.
            router?.close()
        }
        params.negativeButton?.let { button(it) { router?.close() } }
    }

    /**
     * A fun interface, so a Kotlin lambda can stand for the listener.
     */
    fun interface ButtonListener {
        fun onClick()
    }
}
