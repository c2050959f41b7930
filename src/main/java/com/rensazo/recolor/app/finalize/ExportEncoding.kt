/*
 * Renders every frame of the editor's effect layer and feeds the pixels to an MP4 encoder at the
 * given path. All the work runs inside queueEvent, so the Editor calls happen on the surface's GL
 * thread, and the caller waits on the returned Deferred. The export is initialized first, each
 * frame is rendered and read back before it is encoded, and then both the export and the encoder
 * are released. The Deferred completes with Left(Unit) on cancellation and with Right(Unit)
 * otherwise.
 */
package com.rensazo.recolor.app.finalize

import android.opengl.GLSurfaceView
import com.rensazo.recolor.app.editor.Editor
import com.rensazo.recolor.app.util.media.RgbaToMp4Encoder
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

private const val PIXEL_SIZE = 4

fun GLSurfaceView.encodeExport(
    job: Job,
    width: Int,
    height: Int,
    frameRate: Int,
    durationSeconds: Int,
    path: String
): Deferred<Either<Unit, Unit>> {
    val exportDeferred = CompletableDeferred<Either<Unit, Unit>>()

    queueEvent {
        val encoder = RgbaToMp4Encoder(path, width, height, frameRate)
        // For example, 30 fps for 5 s gives 150 frames; a count of 0 skips the loop and never adds
        // a frame.
        val numberOfFrames = frameRate * durationSeconds

        // This is the row stride in bytes at 4 bytes per RGBA pixel; a width of 1080 gives 4320.
        val rowPadding = width * PIXEL_SIZE
        // One buffer is reused for every frame; at 1080x1920 it holds 8,294,400 bytes.
        val pixels =
            ByteArray((width * PIXEL_SIZE) * height)
        Editor.gluiInitVideoExport()
        for (i in 0 until numberOfFrames) {
            // Returning here first releases the export and the encoder.
            if (job.isCancelled) {
                Editor.gluiReleaseVideoExport()
                try {
                    encoder.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                exportDeferred.complete(Left(Unit)); return@queueEvent
            }
            // The first argument is the normalized time. With 150 frames it runs from 0 up to
            // 149/150 and never reaches 1.
            Editor.effectLayerRender(
                i.toFloat() / numberOfFrames,
                width,
                height,
                true
            )
            Editor.gluiNextVideoFrame(pixels, rowPadding)
            // The flag is true only for the final frame.
            encoder.addFrame(pixels, i == numberOfFrames - 1)
        }
        Editor.gluiReleaseVideoExport()
        // A failure in release is only printed and does not change the Right result.
        try {
            encoder.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        exportDeferred.complete(Right(Unit))
    }

    return exportDeferred
}
