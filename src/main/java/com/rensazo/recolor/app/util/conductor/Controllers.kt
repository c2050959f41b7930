/*
 * Controller extensions for getting the application and activity as app-specific types, and for
 * starting an activity from an Intent built for a reified activity class.
 */
package com.rensazo.recolor.app.util.conductor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.MainActivity
import com.rensazo.recolor.app.RecolorApplication

/**
 * The !! throws if the controller has no application context, for example before it is attached.
 */
val Controller.recolorApp: RecolorApplication
  get() = applicationContext!! as RecolorApplication

val Controller.mainActivity: MainActivity?
  get() = activity as? MainActivity

val Controller.supportActivity: AppCompatActivity?
  get() = activity as? AppCompatActivity

private inline fun <reified T: Activity> Controller.startActivity(crossinline block: Intent.() -> Unit = {}) {
  val intent = Intent(applicationContext!!, T::class.java).apply(block)
  startActivity(intent)
}

/**
 * The extras are added before block runs, so block can overwrite any of them.
 */
private inline fun <reified T: Activity> Controller.startActivity(extras: Bundle, crossinline block: Intent.() -> Unit = {}) {
  val intent = Intent(applicationContext!!, T::class.java).apply {
    putExtras(extras)

    block()
  }
  startActivity(intent)
}
