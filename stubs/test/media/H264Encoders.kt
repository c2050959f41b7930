/*
 * Stand-in for the platform's H.264 video encoder ("video/avc"), which Robolectric's media stack has not: Robolectric's
 * own MediaCodec, MediaCodecList and MediaMuxer shadows run the app's encoder path (app/util/media) over the encoder
 * registered here. It takes YUV 4:2:0 frames up to the size given (planar), and its "encoding" is plain compression:
 * each frame deflated into one sample (no H.264); Robolectric's muxer writes the samples to the output file as they
 * come. Robolectric clears registered codecs after each test, so a test that exports a video calls install() first.
 */
package media

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import java.util.zip.Deflater
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

object H264Encoders {
  const val MIME = "video/avc"

  /** Registers the encoder for frames of up to [width] x [height]. */
  fun install(width: Int, height: Int) {
    ShadowMediaCodecList.addCodec(
      MediaCodecInfoBuilder.newBuilder().setName(MIME).setIsEncoder(true).setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
          .setMediaFormat(MediaFormat.createVideoFormat(MIME, width, height))
          .setIsEncoder(true)
          .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Planar))
          .build()
      ).build()
    )
    val frameSize = width * height * 3 / 2
    ShadowMediaCodec.addEncoder(MIME, ShadowMediaCodec.CodecConfig(frameSize, frameSize + 1024) { input, output ->
      val frame = ByteArray(input.remaining()).also { input.get(it) }
      val deflater = Deflater(Deflater.BEST_SPEED).apply { setInput(frame); finish() }
      val chunk = ByteArray(64 * 1024)
      while (!deflater.finished()) output.put(chunk, 0, deflater.deflate(chunk))
      deflater.end()
    })
  }
}
