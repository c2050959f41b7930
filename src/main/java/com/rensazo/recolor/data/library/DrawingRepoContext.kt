/*
 * Immutable value holding one BinaryRepo, with data-class equality and copy.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.library.BinaryRepo

data class DrawingRepoContext(
  val binaryRepo: BinaryRepo
)
