/*
 * Wraps the app's toolbar, list, refresh, insets and state helpers as plain calls on singleton
 * objects, for the blocked users screen. Each wrapper forwards to one existing function and keeps
 * no state. Behaviour such as when click or refresh flows start listening is therefore that of the
 * wrapped function.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rensazo.recolor.app.myworks.settings.blocked.BlockedUserBinder
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.mapping.messageId
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.Flow

// The view and state helpers of the blocked users screen (BlockedUsersUi), over the app's own.

/** The binder of the blocked users' rows. */
object BlockedUserBinders {
  fun create(binding: BlockedUsersBinding) = BlockedUserBinder()
}

object ThemeDrawables {
  /** The drawable the theme attribute [attr] names (as the toolbar resolves it). */
  fun fromAttr(toolbar: Toolbar, attr: Int) = toolbar.navigationIcon(attr)
}

object ToolbarFlows {
  fun navigationClicks(toolbar: Toolbar): Flow<Unit> = toolbar.navigationClicks()
}

object RecyclerViewSetup {
  /** Shows the binder's rows in the list. */
  fun attach(recyclerView: RecyclerView, binder: RvBinder<*, *, *, *>) = recyclerView.attach(binder)
}

object SwipeRefreshFlows {
  fun refreshes(layout: SwipeRefreshLayout): Flow<Unit> = layout.refreshes()
}

object WindowInsetsPadding {
  /**
   * Both flags default to false, so apply(view) alone passes false for top and bottom to
   * applySystemBarsPadding.
   */
  fun apply(view: View, top: Boolean = false, bottom: Boolean = false) = view.applySystemBarsPadding(top, bottom)
}

object LoadingStates {
  /** A load under way: a temporary state without an error. */
  fun isLoading(state: Lce<*, *>) = state is Temporary && state.error == null
}

object ContentStates {
  /** The content the state shows: its own, or the previous content of a temporary state. */
  fun <T> contentOf(state: Lce<*, T>): Content<T>? = state.content()
}

/** Which load failed: the first page (refresh) or a next page (load more). */
sealed class LoadType
object RefreshType : LoadType()
object LoadMoreType : LoadType()

object LoadTypes {
  /** A failed refresh of loaded content (Refreshing) is a next page's; a failed Loading, the first page's. */
  fun of(failure: Temporary<*, *>): LoadType = if (failure is Refreshing) LoadMoreType else RefreshType
}

object Ordering {
  /**
   * On a tie a is returned; e.g. max(2, 2) returns the first argument, which matters only for
   * values equal by compareTo but otherwise distinct.
   */
  fun <T : Comparable<T>> max(a: T, b: T): T = if (a >= b) a else b
}

object ErrorMessages {
  /** The message that tells the user of [error]. */
  fun messageRes(error: AppError): Int = error.messageId
}
