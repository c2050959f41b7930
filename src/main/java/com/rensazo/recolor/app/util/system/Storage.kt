/*
 * Reads total or available memory from ActivityManager and formats it with decimal suffixes.
 * floorEntry picks the largest threshold not above the value, and integer division truncates, so
 * 3,900,000,000 bytes becomes 3GB.
 */
package com.rensazo.recolor.app.util.system

import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo

import com.rensazo.recolor.domain.util.collections.map.treeMapOf

private val SUFFIXES = treeMapOf(
  (1000L * 1000L * 1000L * 1000L) to "T",
  (1000L * 1000L * 1000L) to "G",
  (1000L * 1000L) to "M",
  1000L to "K",
  0L to ""
)

val ActivityManager.totalMemory: String get() =
  MemoryInfo().run {
    getMemoryInfo(this)
    totalMem.formatBytes()
  }

val ActivityManager.availableMemory: String get() =
  MemoryInfo().run {
    getMemoryInfo(this)
    availMem.formatBytes()
  }

private fun Long.formatBytes() =
  SUFFIXES.floorEntry(this).run {
    var p = this@formatBytes
    if (key > 0L) {
      p /= key
    }

    "$p${value}B"
  }
