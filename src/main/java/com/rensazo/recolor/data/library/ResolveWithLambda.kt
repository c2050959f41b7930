/*
 * Curries ResourceMerger.merge: the outer call only stores its argument, and merging waits for the
 * inner call.
 */
package com.rensazo.recolor.data.library

import unnamed.LibraryItemResources
import unnamed.ResourceChange
import unnamed.ResourceMerger

// Curried form of ResourceMerger.merge
class ResolveWithOuter : (Any?) -> (Any?) -> Any? {
  override fun invoke(a: Any?): (Any?) -> Any? = ResolveWithInner(a)
}

class ResolveWithInner(val a: Any?) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    // Both casts happen only at this call, so a mismatched type fails here rather than when the
    // argument is captured.
    val change = value as ResourceChange
    return ResourceMerger.merge(a as LibraryItemResources, change)
  }
}
