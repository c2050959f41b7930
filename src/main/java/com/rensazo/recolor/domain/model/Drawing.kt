package com.rensazo.recolor.domain.model

class Drawing(
  private val art: ByteArray,
  val index: ByteArray,
  val index2: ByteArray? = null,
  val normalMap: ByteArray? = null,
  val controlMap: ByteArray? = null,
  val envMap: ByteArray? = null,
  val skyBackground: ByteArray? = null,
  val tobj: ByteArray? = null,
  val isScan: Boolean,
  val config3d: Config3d?
) {

  // One of the two layers will be null based on this flag
  val artLayer get() = if(isScan) null else {art}
  /**
   * art is returned as scanLayer only when isScan is true, and as artLayer otherwise, so callers
   * should not read art directly.
   */
  val scanLayer get() = if(isScan) art else null

}
