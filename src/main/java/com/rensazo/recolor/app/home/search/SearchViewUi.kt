/*
 * Renders the search view and turns its widgets into presenter actions. The init block gives each
 * list its layout and binder, then binds four action streams. Category taps become OpenCategory
 * and result taps become PictureClicked. Trimmed, de-duplicated bar text becomes Search or
 * ClearSearch, and leaving search mode becomes ClearSearch. render switches between the category
 * list and the results grid on whether the state holds search results. onBackPressed lets the bar
 * use up back presses before NavBack is sent.
 */
package com.rensazo.recolor.app.home.search

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensazo.recolor.app.home.old.category.libraryItemBinder
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.NavBack
import com.rensazo.recolor.app.util.arch.OpenCategory
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders
import com.rensazo.recolor.databinding.SearchViewBinding
import com.rensazo.recolor.domain.model.Category
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import unnamed.ClearSearch
import unnamed.PictureClicked
import unnamed.Search

/**
 * The search view: a search bar over the given categories (a tapped one opens its page); once a word is typed,
 * the library's pictures that carry it (a tapped one opens as its unlock state allows), or the empty state when
 * none does. Clearing the bar ends the search and shows the categories again.
 */
class SearchViewUi(
  override val binding: SearchViewBinding,
  categories: List<Category>
) : ArchUi<Any, SearchViewState>() {
  /**
   * The categories are set once here; render never touches this binder, so the list stays as
   * given.
   */
  private val categoryBinder = SearchCategoryBinder().also { it.categories = categories }
  private val resultBinder = libraryItemBinder()

  init {
    binding.categoryList.apply {
      layoutManager = LinearLayoutManager(context)
      setBinders(categoryBinder)
    }
    binding.results.apply {
      // Two columns, so results fill the grid two per row.
      layoutManager = GridLayoutManager(context, 2)
      setBinders(resultBinder)
    }

    // Each binder action carries the tapped category or item, which is wrapped as the presenter's
    // action.
    bind(categoryBinder.actions.map { OpenCategory(it) })
    bind(resultBinder.actions.map { PictureClicked(it) })
    // Each typed query searches; an emptied bar ends the search (the bar's first value, its empty text, is skipped)
    bind(
      binding.searchBar.textChanges
        .drop(1)
        .map { it.toString().trim() }
        .distinctUntilChanged()
        .map { query -> if (query.isEmpty()) ClearSearch else Search(query) }
    )
    // Leaving search mode (cancel on an empty bar) ends the search
    bind(binding.searchBar.searchEvents.filter { active -> !active }.map { ClearSearch })
  }

  override fun render(state: SearchViewState) {
    val results = state.searchResults
    // Null while no search runs; orEmpty below turns that into an empty list.
    val items = results?.content()?.content
    // The categories show until a search starts, its results after
    binding.categoryList.isVisible = results == null
    binding.results.isVisible = results != null
    // The list is submitted even while the grid is hidden, so a cleared search empties it rather
    // than leaving old pictures for the next search to show first.
    resultBinder.submitDataImmediate(items.orEmpty())
    // A search that loaded and found no picture shows the empty state
    binding.emptyResultView.root.isVisible = results is Content && items.isNullOrEmpty()
  }

  /**
   * Back clears the search bar first (its text, then search mode); with the bar idle the search view closes.
   */
  fun onBackPressed() {
    // The bar reports false once it has nothing left to undo, and only then does back leave; with
    // no open channel nothing is sent.
    if (!binding.searchBar.handleBackPress()) {
      openChannel?.trySend(NavBack)
    }
  }
}
