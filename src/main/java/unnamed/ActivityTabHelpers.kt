/*
 * Supplies the Activity tab's fixed page list and lookups by position over it, plus small view
 * helpers for its root and its notification list. The functions that take a position index
 * activityTabs through tabs(), so pager positions 0, 1 and 2 map to notifications, news and blog,
 * and any other position yields null or false. The NavEvent subclasses carry a page for
 * navigation. GalleryNotificationAdapter ties one binder's row data and tap events to a single
 * list.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.activity.ActivityTab
import com.rensazo.recolor.app.activity.Blog
import com.rensazo.recolor.app.activity.GalleryNotification
import com.rensazo.recolor.app.activity.News
import com.rensazo.recolor.app.activity.notification.GalleryNotificationBinder
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.view.recyclerview.adapters.ComposableAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setComposableAdapter
import kotlinx.coroutines.flow.Flow
import com.rensazo.recolor.domain.model.GalleryNotification as Notification

// The Activity tab's helpers: its pages, their titles and web pages, and the notification list.

/** The Activity tab's pages in pager order: notifications, news, blog. */
val activityTabs: List<ActivityTab> = listOf(GalleryNotification, News, Blog)

fun tabs(): List<ActivityTab> = activityTabs

/**
 * Derived from the list, so adding a page changes the count with it; here it is 3.
 */
val tabCount: Int get() = activityTabs.size

/** The title of the page at [position]; null outside the pages. */
fun titleResOfPosition(position: Int): Int? = when (tabs().getOrNull(position)) {
  // Example: position 1 gives News and so R.string.activityNews; for position 3 or -1, getOrNull
  // returns null, which falls to else.
  GalleryNotification -> R.string.activityNotifications
  News -> R.string.activityNews
  Blog -> R.string.activityBlog
  else -> null
}

/** Whether the page at [position] is a web page (news or blog). */
fun isNewsOrBlog(position: Int): Boolean = tabs().getOrNull(position).let { it == News || it == Blog }

/** The blog page of the web content, as createNewsRepo watches it (the news page: data's AppContext.newsUrl). */
fun blogUrl(urls: AppContext): String = urls.webContentBaseUrl + "/blog"

/** A controller that names its screen; its transaction is tagged with that name. */
interface NamedController {
  val screenName: String
}

enum class Screen(val screenName: String) {
  GALLERY_ACTIVITY("Activity")
}

/**
 * Navigation the Activity tab's root handles: its starting page to show (the presenter's InitialLocation), a page
 * selected, whose back button is shown or hidden (SelectTab).
 */
sealed class NavEvent

class ActivityTabSelected(val tab: ActivityTab) : NavEvent()

class BackVisibilityChanged(val tab: ActivityTab) : NavEvent()

/** The drawable a theme attribute of the controller's activity names; null without an activity or drawable. */
fun Controller.resolveDrawable(@AttrRes attr: Int): Drawable? = activity?.let { activity ->
  val value = TypedValue()
  /**
   * resolveAttribute with resolveRefs true follows references to the final resource, and false
   * means the theme lacks the attribute. getDrawable throws NotFoundException when the id names no
   * drawable, and the catch turns that into null.
   */
  if (!activity.theme.resolveAttribute(attr, value, true)) null
  else try { ContextCompat.getDrawable(activity, value.resourceId) } catch (e: Resources.NotFoundException) { null }
}

/** The notification list: a row per gallery notification; events() gives the tapped ones. */
class GalleryNotificationAdapter(private val binder: GalleryNotificationBinder = GalleryNotificationBinder()) :
  ComposableAdapter(binder) {
  /**
   * The binder handed to ComposableAdapter is the same one kept here, so the rows drawn and the
   * taps reported come from one instance.
   */
  fun events(): Flow<Notification> = binder.actions

  /**
   * Hands the list straight to the binder's submitDataImmediate; this class keeps no copy.
   */
  fun submitList(list: List<Notification>) = binder.submitDataImmediate(list)
}

/** Shows [adapter] as a vertical list. */
fun RecyclerView.bindAdapter(adapter: ComposableAdapter) {
  // The layout manager is set before the adapter, giving a vertical list in this view's context.
  layoutManager = LinearLayoutManager(context)
  setComposableAdapter(adapter)
}

/** A state's content, also while it is reloaded. */
class Loaded<out T>(val value: T)

/**
 * Null when the state has no content; otherwise its content wrapped in Loaded.
 */
fun <T> Lce<*, T>.loaded(): Loaded<T>? = content()?.let { Loaded(it.content) }

fun View.setVisible(visible: Boolean) {
  // GONE rather than INVISIBLE, so a hidden view takes no layout space.
  visibility = if (visible) View.VISIBLE else View.GONE
}
