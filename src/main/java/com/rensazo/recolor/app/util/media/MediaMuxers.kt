/*
 * Drains whatever encoded output the codec has ready into this muxer, adding the single track and
 * starting the muxer when the format-change event arrives.
 */
package com.rensazo.recolor.app.util.media

import android.media.MediaCodec
import android.media.MediaMuxer

internal fun MediaMuxer.muxPending(
  encoder: MediaCodec,
  bufferInfo: MediaCodec.BufferInfo,
  outputTimeoutMicros: Long
) {
  inner@ do {
    // Returns when no output is ready or on any other status; a null or empty buffer, or one with
    // the end-of-stream flag, ends the loop.
    when (val bufferIndex = encoder.dequeueOutputBuffer(bufferInfo, outputTimeoutMicros)) {
      MediaCodec.INFO_TRY_AGAIN_LATER -> return
      MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
        addTrack(encoder.outputFormat)
        start()
      }
      in 0 .. Int.MAX_VALUE -> {
        val encodedBuffer = encoder.getOutputBuffer(bufferIndex)
            ?.takeIf { bufferInfo.size > 0 }
            ?: break@inner

        encodedBuffer.apply {
          // Codec-config data is not written as a sample.
          if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0
          }

          when {
            bufferInfo.size != 0 -> {
              position(bufferInfo.offset)
              limit(bufferInfo.offset + bufferInfo.size)
              // Track index 0 is the only track, added on the format change above.
              writeSampleData(0, this, bufferInfo)
              encoder.releaseOutputBuffer(bufferIndex, false)
            }
          }
        }

        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break@inner
      }
      else -> return
    }
  } while (true)
}
