/*
 * Fills an ImageView with a square bitmap painted top to bottom, from the theme's gradient start
 * color to its end color.
 */
@file:JvmName("ProfileThemeCircleKt")

package com.rensazo.recolor.app.util.view.custom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.widget.ImageView

import com.rensazo.recolor.app.util.view.gradientEndColor
import com.rensazo.recolor.app.util.view.gradientStartColor
import com.rensazo.recolor.domain.model.ProfileTheme

fun ImageView.applyTheme(theme: ProfileTheme)
{
    // Posting runs the drawing later on the view's thread so the width has a chance to be set; a
    // width of zero or less draws nothing.
    post(object : Runnable
    {
        override fun run()
        {
            val px = this@applyTheme.width
            val paddings = paddingStart + paddingEnd
            if (px <= 0) return

            // Width 120 with 10 + 10 padding gives a 100 px side; if the padding is as wide as the
            // view, the full width is used.
            val bmpSize = if (px > paddings) px - paddings else px
            val pxF = bmpSize.toFloat()
            val imageBitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(imageBitmap)

            val paint = Paint()
            paint.shader = LinearGradient(0f,
                                          0f,
                                          0f,
                                          pxF,
                                          theme.gradientStartColor,
                                          theme.gradientEndColor,
                                          Shader.TileMode.CLAMP)
            canvas.drawRect(0f, 0f, pxF, pxF, paint)

            setImageBitmap(imageBitmap)
        }
    })
}
