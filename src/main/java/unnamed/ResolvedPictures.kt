package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureData
import java.io.File

/** A coloured picture's stored path made a file on this device (what resolvePaths gives). */
typealias ResolvedPicture = ResolvedPath

/** The picture's thumbnail file. */
fun ColoredPictureData<ResolvedPicture>.thumbFile(): File = thumbnailPath
