/*
 * Encodes a sequence of RGBA frames into an H.264 track in an MP4 file. RgbaToMp4Encoder starts an
 * encoder built from yv12ToH264Format and encoderFor. For each frame it converts the pixels to the
 * YUV 4:2:0 layout the codec reports, queues the result with a timestamp taken from the frame
 * count, and passes encoded output to MediaMuxer.muxPending. Callers add frames in order, mark the
 * final one with isLast so the stream is ended and drained, then call release, which use does
 * after its block.
 */
package com.rensazo.recolor.app.util.media

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer

private const val VIDEO_MIME = "video/avc"
private const val VIDEO_BITRATE = 3_500_000
private const val VIDEO_I_FRAME_INTERVAL = 1
/**
 * Output polling waits only briefly because addFrame calls it in a loop; input waits up to 10 ms
 * for a free buffer.
 */
private const val OUTPUT_TIMEOUT_MICROS = 10L
private const val INPUT_TIMEOUT_MICROS = 10_000L

internal fun yv12ToH264Format(width: Int, height: Int, frameRate: Int): MediaFormat {
  return MediaFormat.createVideoFormat(VIDEO_MIME, width, height).apply {
    setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
    setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BITRATE)
    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VIDEO_I_FRAME_INTERVAL)
    setInteger(
      MediaFormat.KEY_COLOR_FORMAT,
      MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
    )
  }
}

internal fun encoderFor(format: MediaFormat, start: Boolean = false): MediaCodec {
  return MediaCodec.createEncoderByType(VIDEO_MIME)
    .apply { configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE) }
    .also { if (start) it.start() }
}

class RgbaToMp4Encoder(path: String, private val width: Int, private val height: Int, frameRate: Int) {
  /**
   * Integer microseconds per frame: 30 fps gives 33_333, so frame 3 is stamped 99_999; a frameRate
   * of 0 throws at construction.
   */
  private val singleFrameMicros = 1_000_000 / frameRate
  private val format = yv12ToH264Format(width, height, frameRate)
  private val encoder = encoderFor(format, true)
  private val muxer = MediaMuxer(
    path,
    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
  )
  private val bufferInfo = MediaCodec.BufferInfo()

  /**
   * Chooses a planar or semi-planar layout from the encoder's color formats, and rgbaToYuv420
   * writes frames in that layout.
   */
  private val yuv420Format = encoder.codecInfo.supportedYuv420FormatFor(VIDEO_MIME)
  private val yuv420Data = yuv420ArrayFor(width, height)

  private var frameCount = 0L

  fun addFrame(rgba: ByteArray, isLast: Boolean = false) {
    val presentationTimeMicros = frameCount * singleFrameMicros
    var bufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER
    // Output is muxed after queueing only for the last frame, until the encoder reports the end of
    // the stream.
    // Drain encoded output while waiting for a free input buffer
    while (bufferIndex < 0) {
      bufferIndex = encoder.dequeueInputBuffer(INPUT_TIMEOUT_MICROS)
      if (bufferIndex >= 0) break
      muxPending(presentationTimeMicros)
    }

    rgbaToYuv420(rgba, yuv420Data, width, height, yuv420Format)

    val buffer = encoder.getInputBuffer(bufferIndex)
    val offset = buffer.position()
    buffer.put(yuv420Data)
    encoder.queueInputBuffer(
      bufferIndex,
      offset,
      yuv420Data.size,
      presentationTimeMicros,
      if (isLast) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
    )

    frameCount += 1

    if (isLast) {
      // Each dequeue refills bufferInfo, so this spins until the output carrying the end-of-stream
      // flag has been muxed.
      while ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
        muxPending(presentationTimeMicros)
      }
    }
  }

  fun release() {
    // stop needs a started muxer, which happens only after the encoder has reported its output
    // format.
    muxer.stop()
    encoder.release()
    muxer.release()
  }

  private fun muxPending(presentationTimeMicros: Long) {
    bufferInfo.presentationTimeUs = presentationTimeMicros
    muxer.muxPending(encoder, bufferInfo, OUTPUT_TIMEOUT_MICROS)
  }
}

/**
 * release runs only when block returns normally.
 */
fun <T> RgbaToMp4Encoder.use(block: (RgbaToMp4Encoder) -> T): T = block(this).also { release() }
