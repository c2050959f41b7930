/*
 * Extensions that MyWorksUi applies to its views and theme, plus the pager's page count and a
 * stateless wrapper that sets how many pages stay loaded.
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rensazo.recolor.app.util.view.gradientEndColor
import com.rensazo.recolor.app.util.view.gradientStartColor
import com.rensazo.recolor.domain.model.ProfileTheme

// What MyWorksUi names beside its binding: visibility as a flag, counts as text, the pager's page selections and pages, and the profile theme's app bar colours.

/** True while the view is gone. */
var View.hidden: Boolean
  get() = visibility == View.GONE
  set(value) {
    // Only GONE and VISIBLE are ever written; a view set INVISIBLE elsewhere reads as not hidden.
    visibility = if (value) View.GONE else View.VISIBLE
  }

/**
 * Plain decimal text, e.g. 1200 gives "1200"; nothing is abbreviated.
 */
fun Int.toOptionalString(): String = toString()

/** The app bar's colour while expanded: the top of the theme's gradient. */
fun ProfileTheme.expandedColor(): Int = gradientStartColor

/** The toolbar's colour once the app bar is collapsed: the bottom of the theme's gradient. */
fun ProfileTheme.collapsedColor(): Int = gradientEndColor

/** The My Works pager's pages: MyWorksConfig's three tabs (all pictures, imported, published). */
object MyWorksPages {
  const val COUNT = 3

  /** No selection of the three tabs shows a single page. */
  fun isSinglePage(position: Int) = COUNT <= 1
}

/** Keeps the pager's off-screen pages alive (addPages) or only the neighbours of the shown one (removePages). */
val MyWorksBinding.pageController: MyWorksPageController get() = MyWorksPageController(pager)

class MyWorksPageController(private val pager: ViewPager) {
  fun removePages() {
    // A limit of 1 keeps only the shown page and its direct neighbours, so from the first tab the
    // third page can be released.
    pager.offscreenPageLimit = 1
  }

  fun addPages() {
    // With three pages the limit is 2, so from any tab every other page stays loaded.
    pager.offscreenPageLimit = MyWorksPages.COUNT - 1
  }
}
