/*
 * Screen that lists trending posts and turns the presenter's navigation events into screen
 * changes. Its presenter is built from the application's gallery context and the optional item
 * metadata, and the UI is built from the view binding with the same metadata. Coloring, premium
 * and picture events go to helper calls. Highlights are pushed as a new screen, and Close pops
 * this one.
 */
package com.rensazo.recolor.app.inspiration

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.highlights.HighlightsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.viewBinding
import unnamed.InspirationBinding
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.Post
import kotlinx.coroutines.Job
import unnamed.ItemMeta
import unnamed.ScreenChangeHandler
import unnamed.push

class InspirationController(
  private val metaData: LibraryItemMetaData<ItemMeta, ItemMeta>?,
  private val dataSource: DataSource<AppError, Post>?,
) : ArchController<InspirationAction, InspirationState, InspirationNav>(R.layout.inspiration) {
  /**
   * Bound to the inflated view, so it is usable only while the view exists.
   */
  private val binding: InspirationBinding by viewBinding(InspirationBinding::bind)

  constructor() : this(null, null)

  constructor(meta: LibraryItemMetaData<ItemMeta, ItemMeta>) : this(meta, null)

  /**
   * The !! throws if no application context is attached yet, so this can run only once the
   * controller is attached.
   */
  override fun presenterProvider(): Presenter<InspirationAction, InspirationState, InspirationNav> =
    inspirationPresenter((applicationContext!! as RecolorApplication).galleryContext, metaData)

  override fun findToolbar(view: View): Toolbar? = binding.toolbar

  /**
   * Each navigation event leads to exactly one screen change.
   */
  override fun renderState(nav: InspirationNav) {
    when (nav) {
      is StartColoring -> {
        startColoring(nav.name)
      }
      is ContinueColoring -> {
        continueColoring(nav.id)
      }
      is ShowPremiumUnlock -> {
        showPremiumUnlock(nav.type)
      }
      is ShowPicture -> {
        showPicture(nav.name)
      }
      is ShowHighlights -> push(HighlightsController(null, nav.position, null), options = ScreenChangeHandler(false))
      // Close is a single object, so it is matched by equality rather than by type.
      Close -> router.popController(this)
    }
  }

  override fun createUi(view: View, uiJob: Job): InspirationUi =
    InspirationUi(binding, metaData)
}
