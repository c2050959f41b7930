package com.rensazo.recolor.app.util.media

/**
 * A YUV 4:2:0 frame: a full-size luma plane plus two quarter-size chroma planes.
 */
internal fun yuv420ArrayFor(width: Int, height: Int): ByteArray = ByteArray(width * height * 3 / 2)

/**
 * Converts an RGBA frame (4 bytes a pixel) into [out] with BT.601 limited-range coefficients; chroma
 * is taken from the top-left pixel of each 2x2 block. PLANAR writes the U plane then the V plane
 * (I420), SEMI_PLANAR one plane of interleaved U, V pairs (NV12).
 */
internal fun rgbaToYuv420(rgba: ByteArray, out: ByteArray, width: Int, height: Int, format: Yuv420Format) {
  val frameSize = width * height
  val chromaSize = frameSize / 4
  for (y in 0 until height) {
    for (x in 0 until width) {
      val i = (y * width + x) * 4
      val r = rgba[i].toInt() and 0xFF
      val g = rgba[i + 1].toInt() and 0xFF
      val b = rgba[i + 2].toInt() and 0xFF
      out[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
      if (y % 2 == 0 && x % 2 == 0) {
        val u = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
        val v = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
        val c = (y / 2) * (width / 2) + x / 2
        when (format) {
          Yuv420Format.PLANAR -> {
            out[frameSize + c] = u
            out[frameSize + chromaSize + c] = v
          }
          Yuv420Format.SEMI_PLANAR -> {
            out[frameSize + 2 * c] = u
            out[frameSize + 2 * c + 1] = v
          }
        }
      }
    }
  }
}
