package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.data.db.asNullable
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.data.data.db.dataSourceOf
import com.rensazo.recolor.data.data.db.getOrNotFound
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.ColoredPictureQueries
import unnamed.ColoredPicturesMetricsRepo
import unnamed.ColoredPicturesRepo
import unnamed.DataSource
import unnamed.PublishedPictureQueries
import unnamed.RelativePath
import unnamed.ResolvedPath
import unnamed.asString
import unnamed.documentFile
import unnamed.from
import unnamed.pictureFile
import unnamed.thumbnailFile
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext

private class ColoredPicturesRepoImpl(
        private val pictures: ColoredPictureQueries,
        private val publishedPictures: PublishedPictureQueries,
        private val dir: File,
        metrics: ColoredPicturesMetricsRepo,
) : ColoredPicturesRepo, ColoredPicturesMetricsRepo by metrics, CoroutineScope {
  /**
   * SupervisorJob keeps one failed child from cancelling the other work started in this scope.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

  override fun put(picture: ColoredPictureData<RelativePath>) = effect(Dispatchers.IO) {
    // A fresh random UUID is generated per insert, so calling put twice with the same data creates
    // two separate rows.
    val id = UUID.randomUUID()

    pictures.insert(
        id = id.asString(),
        itemName = picture.itemName,
        isScan = picture.isScan,
        timestamp = picture.timestampMillis,
        isFinished = picture.isFinished,
        documentPath = picture.documentPath,
        thumbnailPath = picture.thumbnailPath,
        category = picture.category,
        appliedEffect = picture.appliedEffect,
        appliedFilter = picture.appliedFilter,
        appliedOutline = picture.appliedOutline
    )

    // The returned id comes from lastInsertId rather than the random UUID, which is only stored as
    // the id column value, so callers get the database row id.
    picture.copy(id = ColoredPictureId(pictures.lastInsertId().executeAsOne()))
  }

  override fun update(id: Long, thumbnailPath: RelativePath) =
      defer(Dispatchers.IO) {
        pictures.updateThumbnail(thumbnailPath, id)

        // Reading the row back after the update returns the stored state, and getOrNotFound turns
        // a missing id into an error rather than a silent success.
        pictures.get(id).getOrNotFound().map(::from)
      }

  override fun addPicture(itemName: String,
                          isScan: Boolean,
                          timestampMillis: Long,
                          category: String?) =
      identifiedName(itemName = itemName, timestamp = timestampMillis).let { picture ->
        val pictureName = pictureName(picture)
        val thumbnailName = thumbnailName(picture)

        put(ColoredPictureData(
            itemName = itemName,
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

  override fun remove(id: Long) = DeferredEither.binding {
    val picture = get(id).bind()

    // Missing files must not keep the picture in the database
    try {
      picture.documentFile(dir).delete()
      picture.thumbnailFile(dir).delete()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    pictures.delete(id)
    pure(Unit)
  }

  override fun duplicate(id: Long, timestampMillis: Long) = DeferredEither.binding {
    val picture = get(id).bind()

    val newPicture =
        addPicture(picture.itemName, picture.isScan, timestampMillis, picture.category).bind()

    // Copy the original's document and thumbnail to the new picture's files
    val copied = try {
      // The new picture's row already exists when copying starts, so a failed copy leaves that row
      // in place and returns UnexpectedError instead of the new picture.
      picture.documentFile(dir).copyTo(newPicture.documentFile(dir))
      right(picture.thumbnailFile(dir).copyTo(newPicture.thumbnailFile(dir)))
    } catch (e: Exception) {
      e.printStackTrace()
      left(UnexpectedError)
    }
    copied.bind()

    pure(newPicture)
  }

  override fun publishedPostId(picture: ColoredPictureData<RelativePath>): String? =
      publishedPictures.getByPicture(picture.id).executeAsOneOrNull()?.let { past ->
        if (past.publishedTimestamp == picture.modifiedMillis) past else null
      }?.postId

  override fun published(pictureId: Long, postId: String, publishedTimestamp: Long) =
      effect {
        publishedPictures.insert(postId, pictureId, publishedTimestamp)
      }

  override fun unpublished(postId: String) = effect {
    publishedPictures.delete(postId)
  }

  override fun get(id: Long) =
      pictures.get(id).asOne().map(::from)

  /**
   * Pages are loaded 20 rows at a time, and each row is mapped to the domain model.
   */
  override fun importedPictures(): DataSource<ColoredPictureData<RelativePath>> =
      dataSourceOf(20L, pictures::getImportedPicturesPage).map { from(it) }

  override fun allPictures(): DataSource<ColoredPictureData<RelativePath>> =
      dataSourceOf(20L, pictures::getAllPicturesPage).map { from(it) }

  override fun lastColoredPictureFor(itemName: String) =
      pictures.last(itemName).asNullable().map { it?.let(::from) }

  override fun update(id: Long,
                      appliedEffect: EffectName?,
                      appliedFilter: FilterName?,
                      appliedOutline: OutlineName?) = defer(Dispatchers.IO) {
    pictures.updateApplied(
        appliedEffect = appliedEffect,
        appliedFilter = appliedFilter,
        appliedOutline = appliedOutline,
        id = id
    )

    pictures.get(id)
        .getOrNotFound()
        .map(::from)
  }

  override fun touch(id: Long) = defer(Dispatchers.IO) {
    pictures.touch(id)

    pictures.get(id)
        .getOrNotFound()
        .map(::from)
  }

  /**
   * Only the two paths are resolved against dir; every other field, including id and
   * modifiedMillis, is passed through unchanged.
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
}
