/*
 * Picks the YUV 4:2:0 layout to feed an encoder: PLANAR when the codec lists a planar or
 * packed-planar color format for the mime type, otherwise SEMI_PLANAR.
 */
package com.rensazo.recolor.app.util.media

import android.media.MediaCodecInfo

private val YUV420_PLANAR_FORMATS = intArrayOf(
    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
)

fun MediaCodecInfo.supportedYuv420FormatFor(mime: String): Yuv420Format =
    if (getCapabilitiesForType(mime)
            .colorFormats.any { it in YUV420_PLANAR_FORMATS }) {
      Yuv420Format.PLANAR
    } else {
      Yuv420Format.SEMI_PLANAR
    }
