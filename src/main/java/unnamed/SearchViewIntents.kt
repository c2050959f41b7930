package unnamed

import com.rensazo.recolor.domain.model.LibraryItem

// What the search view (SearchViewUi) sends its presenter besides navigation events (NavigationEvent).

/** Searches the library for [query]. */
class Search(val query: String)

/** Ends the search: the results are removed and the categories show again. */
object ClearSearch

/** Loads the current search's results again. */
object Reload

/** A picture of the results was tapped. */
class PictureClicked(val item: LibraryItem)
