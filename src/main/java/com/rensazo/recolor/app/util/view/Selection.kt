/*
 * Flips a view's selected state, which drives state_selected selectors.
 */
package com.rensazo.recolor.app.util.view

import android.view.View

fun View.toggleSelected() {
    isSelected = !isSelected
}
