/*
 * Adds an end-side eye icon that switches an EditText between masked and plain text. Each
 * ACTION_UP inside the icon's span posts the switch, and the captured isPasswordVisible flag
 * tracks the current mode.
 */
package com.rensazo.recolor.app.util.view

import android.graphics.drawable.Drawable
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.rensazo.recolor.R

fun EditText.enablePasswordVisibilityToggle() {
    val passwordTransformation = PasswordTransformationMethod()
    var isPasswordVisible = false

    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_dark, 0)

    this.setOnTouchListener { view, event ->
        if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false

        val drawable = compoundDrawablesRelative[DRAWABLE_END]

        val width = drawable.bounds.width()

        val rtl = view.isRtl
        // In RTL the end icon is on the left; for example, a 48-px icon on a 400-px LTR field is
        // hit when x is at least 352.
        if (rtl && event.x <= width || !rtl && event.x >= this.width - width) {
            // Setting the transformation method can move the cursor, so the selection is saved and
            // restored.
            val backupSelectionStart = selectionStart
            val backupSelectionEnd = selectionEnd

            post {
                transformationMethod = if (isPasswordVisible) passwordTransformation else null

                setSelection(backupSelectionStart, backupSelectionEnd)
                val drawableEnd = if (isPasswordVisible) R.drawable.ic_visibility_dark else R.drawable.ic_visibility_off_dark
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableEnd, 0)

                isPasswordVisible = !isPasswordVisible
            }
        }
        false
    }
}

private const val DRAWABLE_END = 2
