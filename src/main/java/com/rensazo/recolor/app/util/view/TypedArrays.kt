/*
 * Runs a block on a TypedArray and recycles the array afterwards, even when the block throws.
 */
package com.rensazo.recolor.app.util.view

import android.content.res.TypedArray

inline fun <T> TypedArray.use(block: (TypedArray) -> T): T {
  try {
    return block(this)
  } finally {
    recycle()
  }
}
