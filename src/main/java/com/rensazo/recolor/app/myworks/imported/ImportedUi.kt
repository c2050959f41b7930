/*
 * Connects the imported-pictures screen's views to an intent and state loop. The constructor turns
 * events into intents through bind: the FAB's onVisibility flow, endless grid scrolling,
 * swipe-to-refresh and grid item taps. Scroll direction also shows or hides the FAB. render then
 * updates the empty view, the adapter list, the refresh spinner and the FAB tint from each state.
 * fabProvider is called again at every use, so when it returns null the FAB steps are skipped.
 */
package com.rensazo.recolor.app.myworks.imported

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rensazo.recolor.app.home.categories.LibraryImageConstraint
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.app.util.view.images.ImageMeta
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta
import kotlinx.coroutines.flow.Flow
import kotlin.math.sign
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.app.util.view.coroutines.scrollDeltas
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.app.myworks.imported.ImportEvent as FabClick
import androidx.core.content.ContextCompat
import unnamed.ImportedBinding
import unnamed.ImportedState
import com.rensazo.recolor.app.myworks.imported.ShowOptions as OpenPicture
import com.rensazo.recolor.R.string as Strings
import androidx.core.view.ViewCompat
import unnamed.bindImages as bind
import unnamed.isLoading
import com.rensazo.recolor.app.presentation.content
import kotlinx.coroutines.Dispatchers
import unnamed.onVisibility
import unnamed.refreshes

class ImportedUi(
  override val binding: ImportedBinding,
  private val fabProvider: () -> FloatingActionButton?
) : ArchUi<ImportedIntent, ImportedState>() {
  /**
   * Items are keyed by picture id, and thumbnails load with caching turned off.
   */
  private val adapter = ImageAdapter<ColoredPicturePublishMeta>(
    constraint = LibraryImageConstraint.WIDTH,
    itemIdOf = { it.picture.id.value },
    metaOf = { ImageMeta(it.picture.thumbnailPath.value, useCache = false) }
  )

  private fun emitIntents(intents: Flow<ImportedIntent>) = bind(intents)

  init {
    // This runs only if a FAB exists when the constructor runs, and every event from it maps to
    // the same FabClick intent.
    fabProvider()?.onVisibility()?.map { FabClick }?.let(::emitIntents)
    with(binding) {
      emptyView.message.text = root.resources.getString(Strings.importedEmptyMessage)
      grid.bind(adapter)
      emitIntents(grid.endlessScroll().map { LoadMore })
      // This is collected on the main dispatcher because it touches views. A zero delta matches
      // neither branch, so the FAB stays as it is.
      grid.scrollDeltas().consumeOnEach(Dispatchers.Main) { (_, delta) ->
        when (delta.sign) {
          // going up
          -1 -> fabProvider()?.show()
          // going down
          1 -> fabProvider()?.hide()
        }
      }
      emitIntents(swipeRefresh.refreshes().map { Refresh })
      emitIntents(adapter.eventFlow.map { OpenPicture(it.picture.id) })
    }
  }

  override fun render(state: ImportedState) {
    with(binding) {
      // When this is null, the list and the empty view keep their last values, but the spinner and
      // the FAB tint are still updated below.
      val importedPicturesState = state.pictures.content()

      if (importedPicturesState != null) {
        val imported = importedPicturesState.content

        if (imported.isEmpty()) {
          // Visibility is written only when it actually changes, in both branches.
          if (emptyView.root.visibility != View.VISIBLE) {
            emptyView.root.visibility = View.VISIBLE
          }
        } else {
          if (emptyView.root.visibility != View.GONE) {
            emptyView.root.visibility = View.GONE
          }
        }

        // The full list is pushed on every render that has content, even when it is empty.
        adapter.forceUpdate(imported)
      }

      swipeRefresh.isRefreshing = state.pictures.isLoading()

      // The tint is chosen from fabActive, with the active color when it is true and the inactive
      // one otherwise.
      fabProvider()?.let {
        ViewCompat.setBackgroundTintList(
          it,
          ContextCompat.getColorStateList(
            root.context,
            if (state.fabActive) Colors.fabActive else Colors.fabInactive
          )
        )
      }
    }
  }
}
