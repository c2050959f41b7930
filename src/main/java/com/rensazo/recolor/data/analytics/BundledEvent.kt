/*
 * Pairs an event key with its Android Bundle payload as one value.
 */
package com.rensazo.recolor.data.analytics

import android.os.Bundle

data class BundledEvent(val key: String, val data: Bundle)
