/*
 * Lists two YUV 4:2:0 layouts, planar and semi-planar, as enum constants.
 */
package com.rensazo.recolor.app.util.media

enum class Yuv420Format {
  PLANAR,
  SEMI_PLANAR,
}
