/*
 * Declares the SQLDelight-style database surface. AppDatabase groups one queries object per table
 * or feature. Its companion gives the schema and builds a database from a SqlDriver and the column
 * adapters. The entity classes are the row types queries return. Adapters convert the domain value
 * types to and from stored Long or String columns. Every queries interface extends Transacter, so
 * writes can be grouped in a transaction.
 */
package unnamed

import com.rensazo.recolor.data.data.Config3dEntityQueries
import com.rensazo.recolor.data.data.DatabaseKt
import com.rensazo.recolor.data.data.LibraryItemResourcesEntityQueries
import com.rensazo.recolor.data.data.PictureUnlockEntityQueries
import com.rensazo.recolor.data.data.PublishedPictureEntityQueries
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

// The app's SQLDelight database (AppDatabaseImpl, DatabaseKt and the *QueriesImpl classes in
// com.rensazo.recolor.data.data implement it): tables, rows and queries as the generator declares them.

typealias ThumbnailPath = FilePath

/**
 * AppDatabase also extends Transacter, so one transaction can span calls on several of these query
 * groups.
 */
interface AppDatabase : Transacter {
  val adViewEntityQueries: AdViewEntityQueries
  val coloredPictureEntityQueries: ColoredPictureEntityQueries
  val config3dEntityQueries: Config3dEntityQueries
  val interstitialAdViewEntityQueries: InterstitialAdViewEntityQueries
  val libraryItemEntityQueries: LibraryItemEntityQueries
  val libraryItemResourcesEntityQueries: LibraryItemResourcesEntityQueries
  val pictureUnlockEntityQueries: PictureUnlockEntityQueries
  val publishedPictureEntityQueries: PublishedPictureEntityQueries
  val shareEntityQueries: ShareEntityQueries
  val syncQueries: SyncQueries

  /**
   * The inherited companion lets callers write AppDatabase.Schema and AppDatabase(driver, ...) on
   * the interface name.
   */
  companion object : AppDatabaseCompanion()
}

/** AppDatabase's companion: its schema and the factory over a driver (see DatabaseKt). */
open class AppDatabaseCompanion {
  /**
   * A getter, so each read asks DatabaseKt; SqlDriver.Schema carries the version and the create
   * and migrate steps for the tables.
   */
  val Schema: SqlDriver.Schema
    get() = DatabaseKt.getSchema(this)

  /**
   * operator invoke makes AppDatabase(driver, adapters) read like a constructor; the adapters go
   * to createDatabase in the same order, one per table that holds custom-typed columns.
   */
  operator fun invoke(
    driver: SqlDriver,
    coloredPictureEntityAdapter: ColoredPictureEntity.Adapter,
    config3dEntityAdapter: Config3dEntity.Adapter,
    libraryItemEntityAdapter: LibraryItemEntity.Adapter,
    libraryItemResourcesEntityAdapter: LibraryItemResources.ColumnAdapters,
    pictureUnlockEntityAdapter: PictureUnlockEntityAdapter,
    publishedPictureEntityAdapter: PublishedPictureEntity.Adapter
  ): AppDatabase = DatabaseKt.createDatabase(this, driver, coloredPictureEntityAdapter,
      config3dEntityAdapter, libraryItemEntityAdapter, libraryItemResourcesEntityAdapter,
      pictureUnlockEntityAdapter, publishedPictureEntityAdapter)
}

/**
 * A picture row: id and itemName are stored through adapters, uuid is raw bytes, the byte form the
 * sync queries take in their uuid collections, and the last four fields may be NULL.
 */
data class ColoredPictureEntity(
  val id: ColoredPictureId,
  val uuid: ByteArray,
  val isScan: Boolean,
  val itemName: LibraryItemName,
  val isFinished: Boolean,
  val timestampMillis: Long,
  val modifiedMillis: Long,
  val isDeleted: Boolean,
  val documentPath: FilePath,
  val thumbnailPath: FilePath,
  val category: String?,
  val appliedEffect: EffectName?,
  val appliedFilter: FilterName?,
  val appliedOutline: OutlineName?
) {
  /**
   * A ColumnAdapter<T, S> encodes T to the stored S and decodes back. documentPath and
   * thumbnailPath each take an adapter, though both are FilePath.
   */
  class Adapter(
    val idAdapter: ColumnAdapter<ColoredPictureId, Long>,
    val itemNameAdapter: ColumnAdapter<LibraryItemName, String>,
    val documentPathAdapter: ColumnAdapter<FilePath, String>,
    val thumbnailPathAdapter: ColumnAdapter<FilePath, String>,
    val effectNameAdapter: ColumnAdapter<EffectName, String>,
    val filterNameAdapter: ColumnAdapter<FilterName, String>,
    val outlineNameAdapter: ColumnAdapter<OutlineName, String>
  )
}

/**
 * A library item row; its thumbnailPath is a LibraryPath, a different type from the FilePath that
 * picture rows use.
 */
data class LibraryItemEntity(
  val itemName: LibraryItemName,
  val isFree: Boolean,
  val thumbnailPath: LibraryPath,
  val is3d: Boolean,
  val isScan: Boolean,
  val isDeleted: Boolean,
  val publishDateMillis: Long
) {
  class Adapter(
    val itemNameAdapter: ColumnAdapter<LibraryItemName, String>,
    val thumbnailPathAdapter: ColumnAdapter<LibraryPath, String>
  )
}

/**
 * 3D display values for one item kept as one flat row: three lights, each with DirX to DirZ, LSub,
 * LPow and an RGB colour, plus ambient and material values.
 */
data class Config3dEntity(
  val itemName: LibraryItemName,
  val specularPow: Float,
  val specularMul: Float,
  val normalStrength: Float,
  val mirrorPow: Float,
  val mirrorMul: Float,
  val offsetY: Float,
  val ambientLight: Float,
  val defaultRotationAngle: Float,
  val defaultScaling: Float,
  val calculateNormals: Boolean,
  val flipV: Boolean,
  val wrapU: Boolean,
  val noAo: Boolean,
  val lightingAmbientR: Float,
  val lightingAmbientG: Float,
  val lightingAmbientB: Float,
  val lightingAmbientDiffuseMul: Float,
  val lightingLight1DirX: Float,
  val lightingLight1DirY: Float,
  val lightingLight1DirZ: Float,
  val lightingLight1LSub: Float,
  val lightingLight1LPow: Float,
  val lightingLight1ColorR: Float,
  val lightingLight1ColorG: Float,
  val lightingLight1ColorB: Float,
  val lightingLight2DirX: Float,
  val lightingLight2DirY: Float,
  val lightingLight2DirZ: Float,
  val lightingLight2LSub: Float,
  val lightingLight2LPow: Float,
  val lightingLight2ColorR: Float,
  val lightingLight2ColorG: Float,
  val lightingLight2ColorB: Float,
  val lightingLight3DirX: Float,
  val lightingLight3DirY: Float,
  val lightingLight3DirZ: Float,
  val lightingLight3LSub: Float,
  val lightingLight3LPow: Float,
  val lightingLight3ColorR: Float,
  val lightingLight3ColorG: Float,
  val lightingLight3ColorB: Float
) {
  /**
   * Only itemName has a custom type, so it is the one adapter this table needs.
   */
  class Adapter(val itemNameAdapter: ColumnAdapter<LibraryItemName, String>)
}

/**
 * The adapter holder that the companion's factory takes as pictureUnlockEntityAdapter: item names
 * and unlock methods go to String columns.
 */
class PictureUnlockEntityAdapter(
  val itemNameAdapter: ColumnAdapter<LibraryItemName, String>,
  val methodAdapter: ColumnAdapter<PictureUnlockMethod, String>
)

/**
 * insert takes no values, so whatever a row stores comes from the SQL itself; countPast24h returns
 * a Query whose Long a caller executes.
 */
interface AdViewEntityQueries : Transacter {
  fun insert()
  fun countPast24h(): Query<Long>
}

/**
 * The same shape for interstitials: insertDefault also takes no values.
 */
interface InterstitialAdViewEntityQueries : Transacter {
  fun insertDefault()
  fun countPast24h(): Query<Long>
}

/**
 * count and insert take no arguments at all.
 */
interface ShareEntityQueries : Transacter {
  fun count(): Query<Long>
  fun insert()
}

/**
 * put takes no id, modifiedMillis or isDeleted, so those columns get their values from the SQL,
 * and its Unit return means a new row's id has to be read by a separate query.
 */
interface ColoredPictureEntityQueries : Transacter {
  fun rowId(): Query<Long>
  fun lastColoredPicture(itemName: LibraryItemName): Query<ColoredPictureEntity>
  /**
   * limit is the page size and offset the rows skipped: limit 20 with offset 40 gives rows 41 to
   * 60, the third page.
   */
  fun getAllPicturesPage(limit: Long, offset: Long): Query<ColoredPictureEntity>
  fun finishedCount(): Query<Long>
  fun getImportedPicturesPage(limit: Long, offset: Long): Query<ColoredPictureEntity>
  fun coloredItemCount(): Query<Long>
  fun get(id: ColoredPictureId): Query<ColoredPictureEntity>
  fun coloredItemCountPast24h(): Query<Long>
  fun put(
    uuid: ByteArray,
    itemName: LibraryItemName,
    isScan: Boolean,
    timestampMillis: Long,
    isFinished: Boolean,
    documentPath: FilePath,
    thumbnailPath: FilePath,
    category: String?,
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?
  )
  /**
   * updatePath sets thumbnailPath only; update sets the three applied names, each possibly null;
   * both, like touch and remove, select the row by id.
   */
  fun updatePath(thumbnailPath: FilePath, id: ColoredPictureId)
  fun touch(id: ColoredPictureId)
  fun remove(id: ColoredPictureId)
  fun update(
    appliedEffect: EffectName?,
    appliedFilter: FilterName?,
    appliedOutline: OutlineName?,
    id: ColoredPictureId
  )
}

interface LibraryItemEntityQueries : Transacter {
  /**
   * The generic getItem hands each row's columns to mapper in this order; the other overload
   * returns LibraryItemEntity rows.
   */
  fun <T : Any> getItem(itemName: LibraryItemName, mapper: (
    itemName: LibraryItemName,
    isFree: Boolean,
    thumbnailPath: LibraryPath,
    is3d: Boolean,
    isScan: Boolean,
    isDeleted: Boolean,
    publishDateMillis: Long
  ) -> T): Query<T>
  fun getItem(itemName: LibraryItemName): Query<LibraryItemEntity>
  /**
   * insert has no isDeleted, so new rows get it from the SQL.
   */
  fun insert(
    itemName: LibraryItemName,
    thumbnailPath: LibraryPath,
    isFree: Boolean,
    is3d: Boolean,
    isScan: Boolean,
    publishDateMillis: Long
  )
  fun countScans(): Query<Long>
  fun countScansLast24h(): Query<Long>
}

/**
 * Sync between local and remote copies of pictures, unlocks and library items. Each query*Changes
 * call lists the rows changed on one side; existsInTarget comes back as a Long, not a Boolean, so
 * a caller tests it numerically. The update, insert and delete methods then apply changes in bulk
 * by uuid or item name.
 */
interface SyncQueries : Transacter {
  /**
   * The mapper gets two thumbnail columns of the same row: thumbnailPath, and thumbnailPath_,
   * which may be null.
   */
  fun <T : Any> queryLocalPictureChanges(mapper: (
    uuid: ByteArray,
    isDeleted: Boolean,
    existsInTarget: Long,
    documentPath: FilePath,
    thumbnailPath: ThumbnailPath,
    thumbnailPath_: ThumbnailPath?
  ) -> T): Query<T>
  fun <T : Any> queryRemotePictureChanges(mapper: (
    uuid: ByteArray,
    isDeleted: Boolean,
    existsInTarget: Long,
    documentPath: FilePath,
    thumbnailPath: ThumbnailPath,
    thumbnailPath_: ThumbnailPath?
  ) -> T): Query<T>
  fun <T : Any> queryLocalLibraryChanges(mapper: (
    itemName: LibraryItemName,
    isDeleted: Boolean,
    existsInTarget: Long,
    thumbnail: LibraryPath,
    art: LibraryPath,
    index: LibraryPath
  ) -> T): Query<T>
  fun <T : Any> queryRemoteLibraryChanges(mapper: (
    itemName: LibraryItemName,
    isDeleted: Boolean,
    existsInTarget: Long,
    thumbnail: LibraryPath,
    art: LibraryPath,
    index: LibraryPath
  ) -> T): Query<T>
  /**
   * Parameter names give the direction: local updates take uuids changed remotely, remote updates
   * take those changed locally, and the library item and resource methods pair up the same way.
   */
  fun updateLocalPictures(updatedRemoteUuids: Collection<ByteArray>)
  fun updateLocalUnlocks()
  fun updateRemotePictures(updatedLocalUuids: Collection<ByteArray>)
  fun updateRemoteUnlocks()
  fun insertNewRemotePictures(newLocalUuids: Collection<ByteArray>)
  fun insertNewLocalPictures(newRemoteUuids: Collection<ByteArray>)
  fun insertNewRemoteLibraryItems(newLocalItemNames: Collection<LibraryItemName>)
  fun deleteRemoteLibraryItems(deletedLocalItemNames: Collection<LibraryItemName>)
  fun deleteLocalLibraryItems(deletedRemoteItemNames: Collection<LibraryItemName>)
  fun deleteRemoteLibraryResources(deletedLocalItemNames: Collection<LibraryItemName>)
  fun deleteLocalLibraryResources(deletedRemoteItemNames: Collection<LibraryItemName>)
  fun insertNewLocalLibraryItems(newRemoteItemNames: Collection<LibraryItemName>)
  fun insertNewLocalLibraryResources(newRemoteItemNames: Collection<LibraryItemName>)
  fun insertNewRemoteLibraryResources(newLocalItemNames: Collection<LibraryItemName>)
}
