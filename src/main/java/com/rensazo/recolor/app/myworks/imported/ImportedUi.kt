package com.rensazo.recolor.app.myworks.imported

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rensazo.recolor.app.home.categories.coloredPictureBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.app.util.view.coroutines.scrollDeltas
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R.color as Colors
import unnamed.FabClick
import unnamed.Fp
import unnamed.Hd0
import unnamed.ImportedBinding
import unnamed.ImportedState
import unnamed.LoadMore
import unnamed.OpenPicture
import unnamed.Refresh
import com.rensazo.recolor.R.string as Strings
import unnamed.Zc1
import unnamed.bind
import unnamed.isLoading
import kotlinx.coroutines.Dispatchers
import unnamed.loadedOrNull
import unnamed.onVisibility
import unnamed.refreshes

class ImportedUi(
  override val binding: ImportedBinding,
  private val fabProvider: () -> FloatingActionButton?
) : ArchUi<ImportedState, ImportedState>() {
  private val adapter = coloredPictureBinder()

  init {
    // The FAB is optional; with no button no FabClick intents are emitted.
    fabProvider()?.onVisibility()?.map { FabClick }?.let(::emitIntents)
    with(binding) {
      emptyView.message.text = root.resources.getString(Strings.importedEmptyMessage)
      grid.bind(adapter)
      emitIntents(grid.endlessScroll().map { LoadMore })
      // Scroll direction drives the FAB: one branch for scrolling up, one for down, other results
      // are ignored.
      grid.scrollDeltas().consumeOnEach(Dispatchers.Main) { (delta) ->
        when (Hd0.a(delta)) {
          // going up
          -1 -> fabProvider()?.m()
          // going down
          1 -> fabProvider()?.h()
        }
      }
      emitIntents(swipeRefresh.refreshes().map { Refresh })
      emitIntents(adapter.clickEvents().map { OpenPicture(it.picture.id) })
    }
  }

  override fun bindState(state: ImportedState) {
    with(binding) {
      val importedPicturesState = loadedOrNull(state.pictures)

      // While pictures are not loaded the grid and empty view keep their last content; only the
      // refresh spinner follows loading.
      if (importedPicturesState != null) {
        val imported = importedPicturesState.value

        // Empty list shows the empty view and a non-empty one hides it, so stale content never
        // sits under the message.
        if (imported.isEmpty()) {
          // Visibility is only written when it differs, so repeated states do not touch the view.
          if (emptyView.root.visibility != View.VISIBLE) {
            emptyView.root.visibility = View.VISIBLE
          }
        } else {
          if (emptyView.root.visibility != View.GONE) {
            emptyView.root.visibility = View.GONE
          }
        }

        adapter.submitDataImmediate(imported)
      }

      swipeRefresh.isRefreshing = isLoading(state.pictures)

      // The FAB tint is reapplied on every state so it always matches fabActive.
      fabProvider()?.let {
        Zc1.m0(
          it,
          Fp.getColorStateList(
            root.context,
            if (state.fabActive) Colors.fabActive else Colors.fabInactive
          )
        )
      }
    }
  }
}
