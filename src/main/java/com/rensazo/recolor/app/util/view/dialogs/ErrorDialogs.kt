package com.rensazo.recolor.app.util.view.dialogs

import android.content.Context
import androidx.annotation.StringRes

/**
 * An error dialog: its title and message, closed with OK.
 */
fun Context.errorDialog(@StringRes titleRes: Int, @StringRes message: Int) = okDialog(titleRes, messageRes = message)
