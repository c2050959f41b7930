/*
 * Shows and hides the soft keyboard through InputMethodManager, which a reified helper fetches by
 * mapping a manager class to its Context service name. hideKeyboardAndDo hides first and then
 * defers a block; ACTIONS lists the editor actions that HideKeyboardOnAction reacts to.
 */
package com.rensazo.recolor.app.util.view

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.rensazo.recolor.app.util.system.postDelayed

fun EditText.hideKeyboardOnAction() = setOnEditorActionListener(HideKeyboardOnAction())

fun View.hideKeyboard() {
  context.systemService<InputMethodManager>().hideSoftInputFromWindow(windowToken, 0)
}

fun View.hideKeyboardAndDo(block: () -> Unit) {
  hideKeyboard()

  // Deferring block by KEYBOARD_WAIT_MILLIS lets the keyboard start closing before the block runs.
  postDelayed(KEYBOARD_WAIT_MILLIS, block)
}

private const val KEYBOARD_WAIT_MILLIS = 160L

fun View.showKeyboard() {
  // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
  // hideKeyboard.
  context.systemService<InputMethodManager>().showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

internal val ACTIONS = intArrayOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE)

// Resolves the system service name from the requested manager type.
private inline fun <reified T> Context.systemService(): T = getSystemService(
  when (T::class.java) {
    // Only these six manager types are mapped; any other type throws before getSystemService is
    // called.
    ActivityManager::class.java -> Context.ACTIVITY_SERVICE
    BatteryManager::class.java -> Context.BATTERY_SERVICE
    ConnectivityManager::class.java -> Context.CONNECTIVITY_SERVICE
    InputMethodManager::class.java -> Context.INPUT_METHOD_SERVICE
    NotificationManager::class.java -> Context.NOTIFICATION_SERVICE
    TelephonyManager::class.java -> Context.TELEPHONY_SERVICE
    else -> throw IllegalArgumentException("Cannot find service ${T::class.java.canonicalName}")
  }
) as T
