/*
 * Posts a block to run later on the view's thread, with the view as receiver.
 */
package com.rensazo.recolor.app.util.view

import android.view.View

inline fun <reified T: View> T.postR(crossinline block: T.() -> Unit) = post { block() }
