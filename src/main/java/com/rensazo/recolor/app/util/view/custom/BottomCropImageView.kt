/*
 * Scales its drawable to cover the view and shows the bottom-left part, cropping any excess from
 * the top and right. The matrix is rebuilt in each setFrame call, before the new frame is applied.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class BottomCropImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  init {
    scaleType = ImageView.ScaleType.MATRIX
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    val drawable = this.drawable ?: return super.setFrame(l, t, r, b)
    val viewWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
    val viewHeight = (measuredHeight - paddingTop - paddingBottom).toFloat()
    val drawableWidth = drawable.intrinsicWidth.toFloat()
    val drawableHeight = drawable.intrinsicHeight.toFloat()
    // The larger fill scale is chosen so the image covers both sides; a 100x200 image in a 100x100
    // view gives products 10000 and 20000, so the scale is 1.
    val scale = if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
      viewHeight / drawableHeight
    } else {
      viewWidth / drawableWidth
    }
    // The source window is anchored to the bottom edge, spanning y 100 to 200 in that example.
    val srcRect = RectF(0f, drawableHeight - viewHeight / scale, viewWidth / scale, drawableHeight)
    val dstRect = RectF(0f, 0f, viewWidth, viewHeight)
    val m = imageMatrix
    m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
    imageMatrix = m

    return super.setFrame(l, t, r, b)
  }
}
