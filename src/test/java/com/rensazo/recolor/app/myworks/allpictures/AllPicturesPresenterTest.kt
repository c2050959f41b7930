/*
 * Attaches AllPicturesPresenter to a real coloured-pictures repo on a Robolectric database and
 * files directory, then reads the Lce states it publishes through its relay. Two saved pictures
 * must be listed, with thumbnails under the pictures directory. After a third picture is saved, a
 * Refresh intent must make the list show all three.
 */
package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.poll
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ColoredPicturesContext
import unnamed.ResolvedPath

/** The all-pictures tab lists the pictures saved on this device, with their files resolved, and a refresh shows new ones. */
@RunWith(RobolectricTestRunner::class)
class AllPicturesPresenterTest {
  private val app = RuntimeEnvironment.getApplication()
  private val db = app.openDatabase("works.db")
  private val dir = File(app.filesDir, "pictures").apply { mkdirs() }
  private val pictures = createColoredPicturesRepo(ColoredPicturesContext(dir, db), createColoredPicturesMetricsRepo(db))

  /**
   * The list inside a Content state, or null for any other Lce state, so poll can wait for loaded
   * content.
   */
  private fun Lce<AppError, List<ColoredPictureData<ResolvedPath>>>.items() = (this as? Content)?.content

  @Test
  fun itListsTheSavedPicturesAndARefreshShowsNewOnes() {
    // Both saves complete before the presenter is attached, so its first content already holds
    // both pictures.
    runBlocking {
      pictures.addPicture("rose", isScan = false, timestampMillis = 1L, category = null).await()
      pictures.addPicture("tulip", isScan = false, timestampMillis = 2L, category = null).await()
    }
    val intents = Channel<AllPicturesIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<AllPicturesIntent, Lce<AppError, List<ColoredPictureData<ResolvedPath>>>, AllPicturesNav>(intents)
    val presenter = AllPicturesPresenter(pictures)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    val listed = poll(relay.state) { it.items() != null }.items()!!
    assertEquals(setOf("rose", "tulip"), listed.map { it.itemName.value }.toSet())
    // Paths are compared in canonical form, so the prefix check does not depend on how the files
    // directory is spelled.
    assertTrue(listed.all { it.thumbnailPath.parentFile?.canonicalPath?.startsWith(dir.canonicalPath) == true })

    // The new picture is saved first and Refresh then asks the presenter to reload; poll waits for
    // a three-item list, skipping any earlier two-item state.
    runBlocking { pictures.addPicture("daisy", isScan = false, timestampMillis = 3L, category = null).await() }
    intents.trySend(Refresh)
    val refreshed = poll(relay.state) { it.items()?.size == 3 }.items()!!
    assertEquals(setOf("rose", "tulip", "daisy"), refreshed.map { it.itemName.value }.toSet())
  }
}
