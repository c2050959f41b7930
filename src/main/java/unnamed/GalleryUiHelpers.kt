/*
 * Small helpers for the gallery screens: intent dispatch into a channel, list item and binder
 * setup, window-inset padding, a cached view-binding property for controllers and navigation
 * through a router. The helpers share no state with each other. The only state kept is the
 * per-property binding cache inside viewBinding.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.UserBinder
import com.rensazo.recolor.app.gallery.decoratedSiloBinder
import com.rensazo.recolor.app.util.view.SafeLayoutContainer
import com.rensazo.recolor.app.util.view.recyclerview.OffsetDecoration
import com.rensazo.recolor.app.util.view.custom.RecolorSearchBar
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvLayout
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends a UI's intents to its presenter.
 */
class IntentStore<I : Any>(private val channel: SendChannel<I>) {
  /**
   * trySend does not suspend. When the channel is full or closed, the intent is dropped and the
   * failure shows only in the returned result.
   */
  fun dispatch(intent: I) = channel.trySend(intent)
}

/**
 * One fixed row showing [binding], with the stable id [id].
 */
fun StaticItem(id: Long, binding: ViewBinding) = RvLayout(0, id, binding)

/**
 * Shows the items of [binder] in this list.
 */
fun RecyclerView.attach(binder: RvBinder<*, *, *, *>) = setBinders(binder)

/**
 * Pads the view by the system bars' top (and/or bottom) inset, over its own padding.
 */
fun View.applyStandardInsets(top: Boolean = false, bottom: Boolean = false) {
  // Padding is read once here, so each inset dispatch adds to the original value: top padding 8
  // and a 24-pixel status bar give 32 every time, not 56 on the second pass.
  val paddingTop = paddingTop
  val paddingBottom = paddingBottom
  // This replaces any earlier insets listener on this view. The insets are returned unconsumed, so
  // children still receive them.
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    if (top) view.updatePadding(top = paddingTop + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
    if (bottom) view.updatePadding(bottom = paddingBottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    insets
  }
}

/**
 * Runs [action] with the bar's cancel button shown, so the search stays open behind what the action opens.
 */
fun RecolorSearchBar.showCancelFor(action: () -> Unit) {
  // The button is made visible before the action runs and stays visible if the action throws.
  cancelButton.visibility = View.VISIBLE
  action()
}

/**
 * The gallery's silo cards, the list padded at both ends by the gallery's silo offset.
 */
fun createSiloBinder(binding: GalleryBinding) =
  object : SafeLayoutContainer { override val containerView = binding.root }.decoratedSiloBinder()

/**
 * The gallery's user search results, the list padded at its top and bottom as the search bar is.
 */
fun createUserBinder(binding: GalleryBinding) =
  UserBinder(OffsetDecoration(verticalOffset = binding.root.resources.getDimensionPixelOffset(R.dimen.search_bar_margin_vertical)))

/**
 * The binding of a controller's view, bound again for each new view (also while the view is being bound).
 */
fun <B : ViewBinding> LayoutController.viewBinding(bind: (View) -> B) = object : ReadOnlyProperty<LayoutController, B> {
  private var bound: Pair<View, B>? = null

  override fun getValue(thisRef: LayoutController, property: kotlin.reflect.KProperty<*>): B {
    // Throws NullPointerException when the controller has neither a view nor one being bound.
    val view = thisRef.view ?: thisRef.viewBeingBound!!
    // The cached binding is reused only for the identical view instance. A new view is bound again
    // and replaces the cache.
    return bound?.takeIf { it.first === view }?.second ?: bind(view).also { bound = view to it }
  }
}

/**
 * Pushes [controller] on the router above the bottom bar (the host router), else on this controller's router.
 */
fun Controller.navigateTo(controller: Controller, transition: com.bluelinelabs.conductor.ControllerChangeHandler? = null) =
  (findRouterProvider()?.hostRouter ?: router).pushTo(controller, transition)
