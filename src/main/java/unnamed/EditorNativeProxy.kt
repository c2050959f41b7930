/*
 * A single call encodes the renderer's current progress. Its nullable result must be checked
 * before the bytes are used.
 */
package unnamed

/**
 * The editor's native renderer as the publishing work sees it: the progress data of the picture on
 * screen, encoded with the effect, outline and filter names it is saved with (null when the renderer
 * has none).
 */
interface EditorNativeProxy {
  fun encodeProgress(
    effectName: String,
    outlineName: String,
    filterName: String,
    isImage3D: Boolean,
    isScan: Boolean
  ): ByteArray?
}
