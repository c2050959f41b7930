package com.rensazo.recolor.app.util.view.dialogs

import android.content.Context
import androidx.annotation.StringRes

/** A dialog telling [messageRes] under [titleRes], closed by OK. */
fun Context.messageDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) = okDialog(titleRes, messageRes = messageRes)
