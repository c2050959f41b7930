package com.rensazo.recolor.data.data

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.PostId
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AndroidSqliteDriver
import unnamed.AppDatabase
import unnamed.ColoredPictureEntity
import unnamed.Config3dEntity
import unnamed.FilePath
import unnamed.LibraryItemEntity
import unnamed.LibraryItemResources
import unnamed.PictureUnlockEntityAdapter
import unnamed.PublishedPictureEntity
import unnamed.RecolorPath
import unnamed.ResourcePath

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
  private val app = RuntimeEnvironment.getApplication()

  private fun <T : Any> text(decode: (String) -> T, encode: (T) -> String) = object : ColumnAdapter<T, String> {
    override fun decode(databaseValue: String) = decode(databaseValue)
    override fun encode(value: T) = encode(value)
  }

  private val name = text(::LibraryItemName) { it.value }
  private val file = text(::FilePath) { it.value }
  private val resource = text(::ResourcePath) { it.value }
  private val libraryPath = text<LibraryPath>({ LibraryPath.Recolor(RecolorPath(it)) }) { (it as LibraryPath.Recolor).path.value }
  private val id = object : ColumnAdapter<ColoredPictureId, Long> {
    override fun decode(databaseValue: Long) = ColoredPictureId(databaseValue)
    override fun encode(value: ColoredPictureId) = value.value
  }

  private fun open(dbName: String): AppDatabase = AppDatabase(
    AndroidSqliteDriver(AppDatabase.Schema, app, dbName),
    ColoredPictureEntity.Adapter(id, name, file, file, text(::EffectName) { it.name },
      text(::FilterName) { it.name }, text(::OutlineName) { it.name }),
    Config3dEntity.Adapter(name),
    LibraryItemEntity.Adapter(name, libraryPath),
    LibraryItemResources.ColumnAdapters(name, libraryPath, resource, libraryPath, resource, resource, resource, resource, resource),
    PictureUnlockEntityAdapter(name, EnumColumnAdapter<PictureUnlockMethod>()),
    PublishedPictureEntity.Adapter(text(::PostId) { it.value }, id)
  )

  @Test
  fun colouredPictureIsSavedListedAndSoftDeleted() {
    val pictures = open("pictures.db").coloredPictureEntityQueries
    pictures.put(byteArrayOf(1, 2), LibraryItemName("rose"), isScan = true, timestampMillis = 5L,
      isFinished = false, documentPath = FilePath("rose.png"), thumbnailPath = FilePath("rose_thumb.webp"),
      category = null, appliedEffect = EffectName("Neon"), appliedFilter = null, appliedOutline = null)
    val pictureId = ColoredPictureId(pictures.rowId().executeAsOne())

    val saved = pictures.get(pictureId).executeAsOne()
    assertEquals(listOf(true, false, false), listOf(saved.isScan, saved.isFinished, saved.isDeleted))
    assertEquals(LibraryItemName("rose") to EffectName("Neon"), saved.itemName to saved.appliedEffect)
    assertEquals(listOf(pictureId), pictures.getImportedPicturesPage(20, 0).executeAsList().map { it.id })
    // scans are no coloured library items; an unfinished picture is not counted as finished
    assertEquals(0L to 0L, pictures.coloredItemCount().executeAsOne() to pictures.finishedCount().executeAsOne())

    pictures.remove(pictureId)
    assertNull(pictures.get(pictureId).executeAsOneOrNull())
    assertTrue(pictures.getAllPicturesPage(20, 0).executeAsList().isEmpty())
    // finishing a removed picture brings it back
    pictures.update(null, FilterName("sepia"), null, pictureId)
    assertEquals(true to FilterName("sepia"), pictures.get(pictureId).executeAsOne().let { it.isFinished to it.appliedFilter })
  }

  @Test
  fun migrationFromVersionOneKeepsRowsAndAddsTheNewParts() {
    val path = app.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
    SQLiteDatabase.openOrCreateDatabase(path, null).apply {
      execSQL("CREATE TABLE publishedPictureEntity(postId TEXT PRIMARY KEY, coloredPictureId INTEGER NOT NULL)")
      execSQL("INSERT INTO publishedPictureEntity VALUES ('post-1', 7)")
      version = 1
      close()
    }

    val db = open("old.db")
    val published = db.publishedPictureEntityQueries.lastPublished(ColoredPictureId(7)).executeAsOne()
    assertEquals(PostId("post-1") to 0L, published.postId to published.publishedTimestamp)
    db.interstitialAdViewEntityQueries.insertDefault()
    assertEquals(1L, db.interstitialAdViewEntityQueries.countPast24h().executeAsOne())
  }

  @Test
  fun unlockIsRecordedOnceAndListsItsLibraryItem() {
    val db = open("unlocks.db")
    db.libraryItemEntityQueries.insert(LibraryItemName("owl"), LibraryPath.Recolor(RecolorPath("owl.png")),
      isFree = false, is3d = true, isScan = false, publishDateMillis = 9L)
    db.pictureUnlockEntityQueries.put(LibraryItemName("owl"), PictureUnlockMethod.AD)

    val unlocked = db.pictureUnlockEntityQueries.picturesUnlockedWith(PictureUnlockMethod.AD).executeAsOne()
    assertEquals(listOf(false, true, false, false), with(unlocked) { listOf(isFree, is3d, isScan, isDeleted) })
    assertEquals(PictureUnlockMethod.AD, db.pictureUnlockEntityQueries.get(LibraryItemName("owl")).executeAsOne())
    val again = runCatching { db.pictureUnlockEntityQueries.put(LibraryItemName("owl"), PictureUnlockMethod.SUBSCRIPTION) }
    assertTrue(again.exceptionOrNull() is SQLiteConstraintException)
  }
}
