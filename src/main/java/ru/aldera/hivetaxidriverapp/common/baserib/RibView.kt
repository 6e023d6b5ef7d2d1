/*
 * Gives simple screens a vertical LinearLayout that they fill with text and button calls, each
 * child going below the last one added. Navigation stacks these views in one container, so each
 * view paints an opaque background and takes touches itself.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import rib.BaseRouter

/** A screen's view: a column of texts and buttons over the screens below it. */
open class RibView(context: Context) : LinearLayout(context) {
    /**
     * Set only by attachRouter; subclasses use it to close themselves, and it stays null until
     * then.
     */
    protected var router: BaseRouter<*, *>? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // A clickable view consumes taps, so the buttons of the screen below cannot be hit through
        // it.
        isClickable = true
    }

    fun attachRouter(router: BaseRouter<*, *>) {
        this.router = router
    }

    /**
     * Returns the new TextView so callers can change it later.
     */
    fun text(value: CharSequence) = TextView(context).also {
        it.text = value
        it.setTextColor(Color.BLACK)
        addView(it)
    }

    /**
     * Returns the Button; HistoryRouter keeps one to rewrite its text.
     */
    fun button(text: CharSequence, onClick: () -> Unit) = Button(context).also {
        it.text = text
        it.setOnClickListener { onClick() }
        addView(it)
    }

    fun button(textRes: Int, onClick: () -> Unit) = button(context.getString(textRes), onClick)
}
