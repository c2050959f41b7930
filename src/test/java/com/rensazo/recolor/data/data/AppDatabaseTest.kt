/*
 * Runs the app's data layer against real SQLite databases under Robolectric: the coloured-picture
 * repo, migration of an old version-1 schema on open, the move of old files and shared preferences
 * into the database, and the unlock repo. Each test opens its own named database, so no rows pass
 * from one test to another. Repos are built by the helpers below, and each pair shares one
 * database, so rows written through one repo are visible to the other. Every asynchronous result
 * is awaited on the test thread through value() or error().
 */
package com.rensazo.recolor.data.data

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.edit
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.data.migration.migrateToNewest
import com.rensazo.recolor.data.library.LibraryRepoImpl
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.retention.UnlockRepoKt.createUnlockRepo
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.PostId
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import unnamed.AppDatabase
import unnamed.ColoredPicturesContext
import unnamed.FilePath
import unnamed.ImportedLibraryName
import unnamed.MigrationContext
import unnamed.RecolorPath
import unnamed.UnlockRepoContext
import unnamed.documentFile
import unnamed.thumbnailFile
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
  /**
   * The Robolectric application supplies the database, files and shared-preferences locations for
   * every test.
   */
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Blocks until the result arrives and unwraps the right side; a Left result fails the cast with
   * ClassCastException, which fails the test.
   */
  private fun <T> Deferred<Either<*, T>>.value(): T = runBlocking { (await() as Right<T>).value }

  /**
   * Returns the left side's value, or null when the result is a Right, so a success compares
   * unequal to any expected error.
   */
  private fun Deferred<Either<*, *>>.error(): Any? = runBlocking { (await() as? Left<*>)?.value }

  /** The store answers unpaid: no subscription, nothing bought. */
  private val unpaid = object : InAppBillingRepo {
    // Each of the three queries answers right away with an empty list, so no purchase or
    // subscription product is ever found.
    override fun subscriptions(query: unnamed.BillingQuery) = DeferredEither.right(emptyList<com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase>())
    override fun inAppPurchases(query: unnamed.BillingQuery) = DeferredEither.right(emptyList<com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase>())
    override fun subscriptionProducts(query: unnamed.BillingQuery) = DeferredEither.right(emptyList<unnamed.SubscriptionProduct>())
  }

  /**
   * The picture repo and its metrics repo are built over the same database, with picture files
   * kept in dir.
   */
  private fun pictures(db: AppDatabase, dir: File) =
    createColoredPicturesRepo(ColoredPicturesContext(dir, db), createColoredPicturesMetricsRepo(db))

  /** A part the test does not reach (the library's network side). */
  private inline fun <reified T> unused(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

  /**
   * The unlock repo is wired to the unpaid billing stub, so no item counts as unlocked through a
   * subscription.
   */
  private fun unlocks(db: AppDatabase) = createUnlockRepo(UnlockRepoContext(db, unpaid), createUnlockMetricsRepo(db))

  @Test
  fun colouredPictureIsSavedListedAndSoftDeletedThroughItsRepo() {
    val db = app.openDatabase("pictures.db")
    val dir = File(app.filesDir, "pictures").apply { mkdirs() }
    val repo = pictures(db, dir)
    val metrics = createColoredPicturesMetricsRepo(db)

    // The file names come from the item name and the timestamp: "rose" at 5 gives rose__5.png and
    // rose__5_thumb.jpg.
    val rose = repo.addPicture("rose", isScan = false, timestampMillis = 5L, category = "flowers").value()
    assertEquals(FilePath("rose__5.png") to FilePath("rose__5_thumb.jpg"), rose.documentPath to rose.thumbnailPath)
    // Both files are written so that the check after remove shows that remove deletes them from
    // disk.
    rose.documentFile(dir).writeText("png")
    rose.thumbnailFile(dir).writeText("jpg")
    // The scan is stored under the name scan__7 with no category.
    val scan = repo.addPicture("scan__7", isScan = true, timestampMillis = 7L, category = null).value()
    // Paged listings hand back their first page through next; both pictures are on it.
    assertEquals(setOf(rose.id, scan.id), repo.allPictures().next.value().map { it.id }.toSet())
    assertEquals(listOf(scan.id), repo.importedPictures().next.value().map { it.id })
    assertEquals(rose.id, repo.lastColoredPictureFor("rose").value()?.id)
    // scans are no coloured library items; applying an effect finishes the picture
    assertEquals(1 to 0, metrics.coloredItemCount().value() to metrics.finishedCount().value())
    // Applying the Neon effect marks rose as finished and records the effect on the returned
    // picture.
    val finished = repo.update(rose.id.value, EffectName("Neon"), null, null).value()
    assertEquals(true to EffectName("Neon"), finished.isFinished to finished.appliedEffect)

    // After removal the picture is gone from get, from lastColoredPictureFor and from the listing,
    // while the scan stays listed.
    repo.remove(rose.id.value).value()
    assertFalse(rose.documentFile(dir).exists() || rose.thumbnailFile(dir).exists())
    assertEquals(NotFoundError, repo.get(rose.id.value).error())
    assertNull(repo.lastColoredPictureFor("rose").value())
    assertEquals(listOf(scan.id), repo.allPictures().next.value().map { it.id })
  }

  @Test
  fun migrationFromVersionOneKeepsRowsAndAddsTheNewParts() {
    // The old database file is created by hand in the app's database folder, which may not exist
    // yet.
    val path = app.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
    // Only the version-1 table is created, with two columns and one row for picture 7; setting
    // version writes SQLite's user_version, which opening reads to decide which migrations to run.
    SQLiteDatabase.openOrCreateDatabase(path, null).apply {
      execSQL("CREATE TABLE publishedPictureEntity(postId TEXT PRIMARY KEY, coloredPictureId INTEGER NOT NULL)")
      execSQL("INSERT INTO publishedPictureEntity VALUES ('post-1', 7)")
      version = 1
      close()
    }

    // Opening through the app upgrades the file: the kept row now has a publishedTimestamp of 0,
    // and the interstitial-ad table exists, so a default insert counts as one view in the past 24
    // hours.
    val db = app.openDatabase("old.db")
    val published = db.publishedPictureEntityQueries.lastPublished(ColoredPictureId(7)).executeAsOne()
    assertEquals(PostId("post-1") to 0L, published.postId to published.publishedTimestamp)
    db.interstitialAdViewEntityQueries.insertDefault()
    assertEquals(1L, db.interstitialAdViewEntityQueries.countPast24h().executeAsOne())
  }

  @Test
  fun oldPicturesSettingsUnlocksAndScansMoveIntoTheDatabase() {
    val db = app.openDatabase("migrated.db")
    val dir = File(app.filesDir, "old").apply { mkdirs() }
    // Old picture files use name__timestamp; the second scan file adds a second timestamp, and the
    // name with spaces does not fit the pattern, so it is not migrated.
    File(dir, "rose__1500000000000.png").writeText("png")
    File(dir, "rose__1500000000000_thumb.webp").writeText("webp")
    File(dir, "scan__1600000000000.png").writeText("png")
    File(dir, "scan__1600000000000__1650000000000.png").writeText("png")
    File(dir, "not a picture.png").writeText("png")
    val scans = File(dir, "scan").apply { mkdirs() }
    File(scans, "scan__1700000000000.jpg").writeText("jpg")
    // Shared preferences are looked up by name both here and inside the migration.
    val named = { name: String -> app.getSharedPreferences(name, 0) }
    // Old settings: a published post id keyed by the picture's file stem, an unlocked flag, daily
    // unlocks as one ';'-separated string, and the first session and notifications flag in the
    // default preferences.
    named("publishedIds").edit { putString("rose__1500000000000", "post-9") }
    named("unlocked").edit { putBoolean("owl", true) }
    named("retention").edit { putString("unlockedDailyPictures", "fox;;bee") }
    val defaults = named("default").apply { edit { putString("firstSession", "2017"); putBoolean("notifications", false) } }
    // Retrofit refuses to build without a base URL, so a loopback one fills every slot of the API
    // context.
    val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
    val api = ApiContext(OkHttpClient(), retrofit, retrofit, retrofit, retrofit, retrofit, retrofit, retrofit,
      Moshi.Builder().add(KotlinJsonAdapterFactory()).build(), "")

    // Parts the migration does not touch are proxies whose every call returns null.
    val library = LibraryRepoImpl(unused(), app.openPrefs("library", null), unused(), unpaid, unused(), unlocks(db),
      db.libraryItemEntityQueries, db.libraryItemResourcesEntityQueries, scans)
    // migrateToNewest returns the version it reached, 2 here.
    val version = runBlocking {
      migrateToNewest(MigrationContext(api, pictures(db, dir), library, unlocks(db), app.openPrefs("legacy", null), dir, scans, defaults, named))
    }
    assertEquals(2, version)

    // Sorting by timestamp puts rose (1500000000000) before both scan pictures (1600000000000).
    val migrated = db.coloredPictureEntityQueries.getAllPicturesPage(20, 0).executeAsList().sortedBy { it.timestampMillis }
    // a scan's pictures keep its item name, with or without their own timestamp
    assertEquals(listOf("rose" to false, "scan__1600000000000" to true, "scan__1600000000000" to true),
      migrated.map { it.itemName.value to it.isScan })
    // The thumbnail path keeps the old .webp file name.
    assertEquals(FilePath("rose__1500000000000_thumb.webp"), migrated[0].thumbnailPath)
    // The post id stored under rose__1500000000000 is now linked to rose's new row.
    assertEquals(PostId("post-9"), db.publishedPictureEntityQueries.lastPublished(migrated[0].id).executeAsOne().postId)
    // The flag for owl becomes an AD unlock, and both names in the daily string become AD_DAILY
    // unlocks.
    assertEquals(listOf(PictureUnlockMethod.AD, PictureUnlockMethod.AD_DAILY, PictureUnlockMethod.AD_DAILY),
      listOf("owl", "fox", "bee").map { db.pictureUnlockEntityQueries.get(LibraryItemName(it)).executeAsOne() })
    // The first session moves to the events preferences, and the notifications flag moves to the
    // settings preferences as notificationsEnabled.
    assertEquals("2017", named("events").getString("firstSession", null))
    assertFalse(named("settings").getBoolean("notificationsEnabled", true))
    // version 2: the scan folder's scan is in the library, its index image beside it
    val scan = LibraryItemName("scan__1700000000000")
    // The publish date is the timestamp in the scan's file name, 1700000000000, and the item is
    // flagged as a scan.
    assertEquals(1_700_000_000_000L to true, db.libraryItemEntityQueries.getItem(scan).executeAsOne().let { it.publishDateMillis to it.isScan })
    // The index image name is the item name followed by idx.png.
    assertEquals(LibraryPath.Imported(ImportedLibraryName("scan__1700000000000idx.png")),
      db.libraryItemResourcesEntityQueries.getItemResources(scan).executeAsOne().indexPath)
  }

  @Test
  fun unlockIsRecordedOnceAndCountedByItsMethod() {
    val db = app.openDatabase("unlocks.db")
    val repo = unlocks(db)
    // Owl is stored as a locked (isFree = false) library item before it is unlocked.
    db.libraryItemEntityQueries.insert(LibraryItemName("owl"), LibraryPath.Recolor(RecolorPath("owl.png")),
      isFree = false, is3d = true, isScan = false, publishDateMillis = 9L)

    // The first unlock's method, AD_DAILY, is the one kept.
    repo.unlock(LibraryItemName("owl"), PictureUnlockMethod.AD_DAILY).value()
    // a second unlock of the same item is not recorded
    repo.unlock(LibraryItemName("owl"), PictureUnlockMethod.SUBSCRIPTION).value()
    assertEquals(PictureUnlockMethod.AD_DAILY, repo.get("owl").value())
    // without a subscription an item nobody unlocked stays locked
    assertNull(repo.get("fox").value())
    val names = listOf(LibraryItemName("owl"), LibraryItemName("fox"))
    // Counting over owl and fox gives one AD_DAILY unlock and no AD unlocks.
    assertEquals(1 to 0, repo.getUnlockedCount(names, PictureUnlockMethod.AD_DAILY).value() to
      repo.getUnlockedCount(names, PictureUnlockMethod.AD).value())
    // Only owl is listed among the daily-unlocked items.
    assertEquals(listOf(LibraryItemName("owl")), createUnlockMetricsRepo(db).unlockedDailyLibraryItems().value())
  }
}
