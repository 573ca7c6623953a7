package com.evlelin.common_base.util

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/**
 * Editor-action handling for search boxes.
 */
object EditTextUtil {

    /** Called with the view and the IME action id; callers test the action themselves. */
    fun interface OnEditorAction {
        fun onAction(view: TextView, actionId: Int)
    }

    /**
     * When the keyboard's [imeAction] key (e.g. IME_ACTION_SEARCH) or Enter is pressed in
     * [editText], hides the keyboard and passes [imeAction] to [listener].
     */
    fun setOnEditorActionListener(editText: EditText, activity: Activity?, imeAction: Int, listener: OnEditorAction) {
        editText.imeOptions = imeAction
        editText.setOnEditorActionListener { view, actionId, event ->
            // Some keyboards send a plain Enter key instead of the action.
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId != imeAction && !enter) return@setOnEditorActionListener false
            val imm = (activity ?: view.context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            listener.onAction(view, imeAction)
            true
        }
    }
}
