/*
 * Stores colored pictures as database rows plus document and thumbnail files under dir, and
 * records the posts each picture was published as. Writes such as update and touch change the row
 * and then read it back, while put builds its result from the inserted row id, and these results
 * are wrapped in DeferredEither so failures arrive as AppError values. addPicture builds on put,
 * and remove and duplicate both start from get, so an unknown id stops them before any file or row
 * is touched. Stored paths stay relative until resolvePaths joins them with dir.
 */
package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.data.db.asNullable
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.data.data.db.dataSourceOf
import com.rensazo.recolor.data.data.db.getOrNotFound
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.identifiedName
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.pngName
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.thumbName
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PostId
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.ColoredPictureEntityQueries as ColoredPictureQueries
import unnamed.ColoredPicturesMetricsRepo
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.data.data.PublishedPictureEntityQueries as PublishedPictureQueries
import unnamed.RelativePath
import unnamed.ResolvedPath
import unnamed.asBytes
import unnamed.documentFile
import unnamed.from
import unnamed.pictureFile
import unnamed.thumbnailFile
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Every ColoredPicturesMetricsRepo call is delegated to metrics; dir is the root that all relative
 * document and thumbnail paths resolve against.
 */
private class ColoredPicturesRepoImpl(
        private val pictures: ColoredPictureQueries,
        private val publishedPictures: PublishedPictureQueries,
        private val dir: File,
        metrics: ColoredPicturesMetricsRepo,
) : ColoredPicturesRepo, ColoredPicturesMetricsRepo by metrics, CoroutineScope {
  /**
   * With a SupervisorJob, one child coroutine of this scope that fails does not cancel the others.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

  /**
   * Runs on the IO dispatcher, and any failure becomes UnexpectedError; the id already in picture
   * is not written, since the insert takes a fresh random UUID stored as bytes.
   */
  override fun put(picture: ColoredPictureData<RelativePath>) = DeferredEither.async(Dispatchers.IO, error = UnexpectedError) {
    val id = UUID.randomUUID()

    // The insert and the read of its row id are one transaction, so a put on another thread can't
    // come between them.
    pictures.transactionWithResult {
    pictures.put(
        uuid = id.asBytes(),
        itemName = picture.itemName,
        isScan = picture.isScan,
        timestampMillis = picture.timestampMillis,
        isFinished = picture.isFinished,
        documentPath = picture.documentPath,
        thumbnailPath = picture.thumbnailPath,
        category = picture.category,
        appliedEffect = picture.appliedEffect,
        appliedFilter = picture.appliedFilter,
        appliedOutline = picture.appliedOutline
    )

    // The returned id comes from the last inserted row id rather than the random UUID, which is
    // only stored as the uuid column value, so callers get the database row id.
    picture.copy(id = ColoredPictureId(pictures.rowId().executeAsOne()))
    }
  }

  override fun update(id: Long, thumbnailPath: RelativePath) =
      DeferredEither<AppError, ColoredPictureData<RelativePath>> {
        // The row is read back after the path update, so the caller gets the stored state, and a
        // missing id comes back through getOrNotFound instead of as a value.
        pictures.updatePath(thumbnailPath, ColoredPictureId(id))

        pictures.get(ColoredPictureId(id)).getOrNotFound().map(::from).fromEither()
      }

  override fun addPicture(itemName: String,
                          isScan: Boolean,
                          timestampMillis: Long,
                          category: String?) =
      identifiedName(itemName, timestampMillis).let { picture ->
        val pictureName = pngName(picture)
        val thumbnailName = thumbName(picture)

        put(ColoredPictureData(
            itemName = LibraryItemName(itemName),
            timestampMillis = timestampMillis,
            isScan = isScan,
            documentPath = pictureName,
            thumbnailPath = thumbnailName,
            category = category,
            isFinished = false,
            appliedEffect = null,
            appliedFilter = null,
            appliedOutline = null
        ))
      }

  override fun remove(id: Long) = DeferredEither<AppError, Unit> {
    // If the id is unknown, bind stops here, so no file is deleted for a row that does not exist.
    val picture = get(id).bind()

    // Missing files must not keep the picture in the database
    try {
      picture.documentFile(dir).delete()
      picture.thumbnailFile(dir).delete()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // The row goes after the file attempts, even when deleting a file threw.
    pictures.remove(ColoredPictureId(id))
    pure(Unit)
  }

  override fun duplicate(id: Long, timestampMillis: Long) = DeferredEither<AppError, ColoredPictureData<RelativePath>> {
    val picture = get(id).bind()

    // The copy keeps the item name, scan flag and category but takes the new timestamp, and it
    // starts unfinished with no effect, filter or outline, because addPicture sets those itself.
    val newPicture =
        addPicture(picture.itemName.value, picture.isScan, timestampMillis, picture.category).bind()

    // Copy the original's document and thumbnail to the new picture's files
    val copied = try {
      picture.documentFile(dir).copyTo(newPicture.documentFile(dir))
      DeferredEither.right(picture.thumbnailFile(dir).copyTo(newPicture.thumbnailFile(dir)))
    } catch (e: Exception) {
      e.printStackTrace()
      DeferredEither.left(UnexpectedError)
    }
    copied.bind()

    pure(newPicture)
  }

  /**
   * A post id counts only while the picture is unchanged since publishing: published at 1000 with
   * modifiedMillis 1000 gives the post id, but after an edit moves modifiedMillis to 1500 it gives
   * null.
   */
  override fun publishedPostId(picture: ColoredPictureData<RelativePath>): String? =
      publishedPictures.lastPublished(picture.id).executeAsOneOrNull()?.let { past ->
        if (past.publishedTimestamp == picture.modifiedMillis) past else null
      }?.postId?.value

  /**
   * The post is stored against the picture id with the timestamp the caller passes, which
   * publishedPostId later compares to modifiedMillis.
   */
  override fun published(pictureId: Long, postId: String, publishedTimestamp: Long) =
      DeferredEither.async(error = UnexpectedError) {
        publishedPictures.put(PostId(postId), ColoredPictureId(pictureId), publishedTimestamp)
      }

  override fun unpublished(postId: String) = DeferredEither.async(error = UnexpectedError) {
    publishedPictures.remove(PostId(postId))
  }

  override fun get(id: Long) =
      pictures.get(ColoredPictureId(id)).asOne().map(::from)

  /**
   * Both listings pass 20 with their page query to dataSourceOf and map each row through from.
   */
  override fun importedPictures(): DataSource<AppError, ColoredPictureData<RelativePath>> =
      dataSourceOf(20L, pictures::getImportedPicturesPage).map { from(it) }

  override fun allPictures(): DataSource<AppError, ColoredPictureData<RelativePath>> =
      dataSourceOf(20L, pictures::getAllPicturesPage).map { from(it) }

  /**
   * When no picture exists for the item name, the result carries null rather than an error.
   */
  override fun lastColoredPictureFor(itemName: String) =
      pictures.lastColoredPicture(LibraryItemName(itemName)).asNullable().map { it?.let(::from) }

  override fun update(id: Long,
                      appliedEffect: EffectName?,
                      appliedFilter: FilterName?,
                      appliedOutline: OutlineName?) = DeferredEither<AppError, ColoredPictureData<RelativePath>> {
    pictures.update(
        appliedEffect = appliedEffect,
        appliedFilter = appliedFilter,
        appliedOutline = appliedOutline,
        id = ColoredPictureId(id)
    )

    // The row is read back after the update, so the result shows the stored effect, filter and
    // outline.
    pictures.get(ColoredPictureId(id))
        .getOrNotFound()
        .map(::from)
        .fromEither()
  }

  override fun touch(id: Long) = DeferredEither<AppError, ColoredPictureData<RelativePath>> {
    pictures.touch(ColoredPictureId(id))

    // Reading back after touch returns whatever the touch query changed in the row.
    pictures.get(ColoredPictureId(id))
        .getOrNotFound()
        .map(::from)
        .fromEither()
  }

  /**
   * Only the two paths change, each joined with dir; every other field, id and modifiedMillis
   * included, is copied as is.
   */
  override fun resolvePaths(picture: ColoredPictureData<RelativePath>): ColoredPictureData<ResolvedPath> =
      ColoredPictureData(
          id = picture.id,
          itemName = picture.itemName,
          timestampMillis = picture.timestampMillis,
          isScan = picture.isScan,
          documentPath = picture.documentPath.pictureFile(dir),
          thumbnailPath = picture.thumbnailPath.pictureFile(dir),
          category = picture.category,
          isFinished = picture.isFinished,
          modifiedMillis = picture.modifiedMillis,
          appliedEffect = picture.appliedEffect,
          appliedFilter = picture.appliedFilter,
          appliedOutline = picture.appliedOutline
      )

  /**
   * The count comes from coloredItemCount, which this class does not define in its own body.
   */
  override fun coloredPicturesCount() = coloredItemCount()
}
