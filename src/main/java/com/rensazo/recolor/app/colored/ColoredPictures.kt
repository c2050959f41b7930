/*
 * Builds a coloured picture's file paths in the app's files directory from its baseName: a PNG
 * document and a thumbnail, which is either JPEG or the older WEBP. Also picks a Bitmap
 * compression format from a file's extension.
 */
package com.rensazo.recolor.app.colored

import android.content.Context
import android.graphics.Bitmap
import com.rensazo.recolor.domain.model.ColoredPicture
import java.io.File

fun ColoredPicture.documentFile(context: Context) = File(context.filesDir, "${baseName}.png")

/**
 * Returns the JPEG thumbnail only if it exists; otherwise it returns the WEBP path without
 * checking that file.
 */
fun ColoredPicture.anyThumbFile(context: Context) = newThumbFile(context).takeIf { it.exists() }
    ?: oldThumbFile(context)

fun ColoredPicture.newThumbFile(context: Context) = File(context.filesDir, "${baseName}_thumb.jpg")

fun ColoredPicture.oldThumbFile(context: Context) = File(context.filesDir, "${baseName}_thumb.webp")

/**
 * Any other extension, including jpg or none, gives JPEG.
 */
fun File.compressFormat(): Bitmap.CompressFormat = when (extension) {
    "png" -> Bitmap.CompressFormat.PNG
    "webp" -> Bitmap.CompressFormat.WEBP
    else -> Bitmap.CompressFormat.JPEG
}
