/*
 * Small builders for Android intents: an explicit intent to component class T, an empty intent
 * configured by a lambda, a chooser wrapper, and a store-page view intent.
 */
package com.rensazo.recolor.app.util.intents

import android.content.Context
import android.content.Intent
import android.net.Uri

inline fun <reified T : Context> Context.intentFor(block: Intent.() -> Unit = {}): Intent =
  Intent(this, T::class.java).apply(block)

fun intent(block: Intent.() -> Unit): Intent = Intent().apply { block() }

fun Intent.createChooser(title: CharSequence): Intent = Intent.createChooser(this, title)

/** Opens this app's page in the store. */
fun Context.playStoreIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
