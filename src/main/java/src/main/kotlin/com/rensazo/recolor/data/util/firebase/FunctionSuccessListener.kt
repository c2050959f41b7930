/*
 * Adapts a plain Kotlin function to OnSuccessListener, passing each success result straight
 * through.
 */
package com.rensazo.recolor.data.util.firebase

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener<T>(private val function: (T) -> Unit) : OnSuccessListener<T> {
  override fun onSuccess(result: T) {
    function(result)
  }
}
