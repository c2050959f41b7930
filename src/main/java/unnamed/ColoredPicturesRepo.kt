package unnamed

import com.rensazo.recolor.domain.model.LibraryItemName

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File

/** A picture's document or thumbnail path relative to the pictures directory, as the database keeps it. */
typealias RelativePath = FilePath

/** A picture's file once resolved against the pictures directory. */
typealias ResolvedPath = File

/**
 * The coloured pictures kept on this device, in the database (data/gallery/ColoredPicturesRepoImpl).
 */
interface ColoredPicturesRepo {
  fun put(picture: ColoredPictureData<RelativePath>): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun update(id: Long, thumbnailPath: RelativePath): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun addPicture(itemName: String, isScan: Boolean, timestampMillis: Long, category: String?): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  /**
   * A picture of an item that is not in the built-in library (an import), made now. Every picture may be
   * published, so [shareable] asks nothing more of the repo.
   */
  @Suppress("UNUSED_PARAMETER")
  fun createNonBuiltIn(itemName: LibraryItemName, shareable: Boolean): DeferredEither<AppError, ColoredPictureData<RelativePath>> =
    addPicture(itemName.value, isScan = true, timestampMillis = System.currentTimeMillis(), category = null)

  fun remove(id: Long): DeferredEither<AppError, Unit>

  fun duplicate(id: Long, timestampMillis: Long): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun publishedPostId(picture: ColoredPictureData<RelativePath>): String?

  fun published(pictureId: Long, postId: String, publishedTimestamp: Long): DeferredEither<AppError, Unit>

  fun unpublished(postId: String): DeferredEither<AppError, Unit>

  fun get(id: Long): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun importedPictures(): DataSource<AppError, ColoredPictureData<RelativePath>>

  fun allPictures(): DataSource<AppError, ColoredPictureData<RelativePath>>

  fun lastColoredPictureFor(itemName: String): DeferredEither<AppError, ColoredPictureData<RelativePath>?>

  fun update(id: Long, appliedEffect: EffectName?, appliedFilter: FilterName?, appliedOutline: OutlineName?): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun touch(id: Long): DeferredEither<AppError, ColoredPictureData<RelativePath>>

  fun resolvePaths(picture: ColoredPictureData<RelativePath>): ColoredPictureData<ResolvedPath>

  /** How many pictures (library items) have been coloured (the review repos ask it). */
  fun coloredPicturesCount(): DeferredEither<AppError, Int>

  /** The picture to colour for a library item: its last coloured picture, or a new one made now. */
  fun loadPicture(itemName: LibraryItemName): DeferredEither<AppError, ColoredPictureData<RelativePath>> = DeferredEither {
    val last = lastColoredPictureFor(itemName.value).bind()
    pure(last ?: addPicture(itemName.value, isScan = false, timestampMillis = System.currentTimeMillis(), category = null).bind())
  }
}

/**
 * Counts of the coloured pictures (data/gallery/ColoredPicturesMetricsRepoImpl).
 */
interface ColoredPicturesMetricsRepo {
  fun finishedCount(): DeferredEither<AppError, Int>

  fun coloredItemCount(): DeferredEither<AppError, Int>

  fun coloredItemCountPast24h(): DeferredEither<AppError, Int>

  fun publishedCount(): DeferredEither<AppError, Int>
}

/**
 * What createColoredPicturesRepo builds the repo from: the directory of the picture files and the database.
 */
class ColoredPicturesContext(val filesDir: File, val database: AppDatabase)
