/*
 * Small helpers for views, toolbars, colours and post lists. Listener-based views are turned into
 * flows with callbackFlow: each collection installs a listener and clears it in awaitClose when
 * collection ends. A view holds one such listener, so a second collector replaces the first one's
 * listener, and whichever stops first clears it for both. The rest compute values (a spring curve,
 * blended colours, theme gradient ends) or build DetailedPostBinder instances with fixed flags.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.util.view.recyclerview.OffsetDecoration
import com.rensazo.recolor.app.util.view.GestureSwitch
import com.rensazo.recolor.app.util.view.SafeLayoutContainer
import com.rensazo.recolor.app.util.view.colors
import com.rensazo.recolor.app.util.view.gradientEndColor
import com.rensazo.recolor.app.util.view.gradientStartColor
import com.rensazo.recolor.app.util.view.time.relativeTimeSpanString
import com.rensazo.recolor.app.presentation.lceError
import com.rensazo.recolor.domain.model.ProfileTheme
import kotlin.coroutines.CoroutineContext
import kotlin.math.cos
import kotlin.math.exp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Where view events are sent from and collected on: the main thread. */
fun eventContext(): CoroutineContext = Dispatchers.Main
/**
 * This returns the same main-thread dispatcher as eventContext, so work on either runs on the UI
 * thread.
 */
fun mainContext(): CoroutineContext = Dispatchers.Main

/** The switch on each double tap of this view while it is enabled. */
@SuppressLint("ClickableViewAccessibility")
fun View.gestures(switch: GestureSwitch): Flow<GestureSwitch> = callbackFlow {
  // A new detector is made for each collection and captures switch, so each collect starts with no
  // half-seen gesture.
  val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
    // The touch listener returns onTouchEvent's result. Returning true on down keeps the view
    // receiving the gesture's later events, which the detector needs in order to see a double tap.
    override fun onDown(e: MotionEvent) = true
    // The tap is reported as handled exactly when isEnabled is true, whether or not the send
    // succeeds. trySend drops the event, without suspending, if the buffer is full or the flow is
    // closed.
    override fun onDoubleTap(e: MotionEvent): Boolean = switch.isEnabled.also { if (it) trySend(switch) }
  })
  // This replaces any touch listener already on the view; awaitClose below clears it when the
  // collector stops.
  setOnTouchListener { _, event -> detector.onTouchEvent(event) }
  awaitClose { setOnTouchListener(null) }
}

/** A damped spring: overshoots and settles at 1, faster the smaller [amplitude], oscillating at [frequency]. */
class SpringInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
  /**
   * At time 0 the result is -1·1+1 = 0, and as time grows the decaying exponential makes the value
   * swing around 1 ever less. With amplitude 0.2 and frequency 20, at time 0.2 the terms are
   * exp(-1)≈0.368 and cos(4)≈-0.654, giving 0.368·0.654+1≈1.24, an overshoot. At time 1,
   * exp(-5)≈0.0067 and cos(20)≈0.408 give about 0.997.
   */
  override fun getInterpolation(time: Float): Float =
    (-exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}

/** The time since [timestamp], as the gallery shows it. */
fun View.formatTimestamp(timestamp: Long): CharSequence =
  object : SafeLayoutContainer { override val containerView = this@formatTimestamp }.relativeTimeSpanString(timestamp)

/** The drawable the theme attribute [attr] names. */
fun Toolbar.navigationIcon(attr: Int): Drawable? {
  // obtainStyledAttributes resolves attr against the context's theme. The returned TypedArray must
  // be recycled, and the finally below does that even if the lookup throws.
  val values = context.obtainStyledAttributes(intArrayOf(attr))
  // A resource id of 0 means the attribute is unset or not a reference. In that case the result is
  // null, without calling getDrawable.
  return try { values.getResourceId(0, 0).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) } } finally { values.recycle() }
}

/** One Unit per click on the navigation button. */
fun Toolbar.navigationClicks(): Flow<Unit> = callbackFlow {
  // This replaces any existing navigation click listener, and trySend drops a click if the buffer
  // is full.
  setNavigationOnClickListener { trySend(Unit) }
  awaitClose { setNavigationOnClickListener(null) }
}

/** Expands the app bar, animated when [updateExpansion]. */
fun AppBarLayout.setAppBarExpanded(updateExpansion: Boolean) = setExpanded(true, updateExpansion)

/** A profile's header: its theme's gradient; the collapsed bar takes the gradient's end, the status bar its start. */
val ProfileTheme.themeBackground: Drawable get() = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors())
val ProfileTheme.themeContentScrim: Int get() = gradientEndColor
val ProfileTheme.themeStatusBar: Int get() = gradientStartColor

/** A screen's detailed post list, with recolor offered. */
fun detailedPostBinder(binding: ViewBinding, popupEnabled: Boolean, showComments: Boolean) =
  DetailedPostBinder(showComments, true, popupEnabled, false)

/** [color] moved [amount] of the way to white, or to black. */
fun lighten(color: Int, amount: Float) = ColorUtils.blendARGB(color, Color.WHITE, amount)
/**
 * amount runs from 0 (color unchanged) to 1 (pure black), and blendARGB mixes every channel, alpha
 * included. For example, 0xFF808080 darkened by 0.5 gives 0xFF404040, and alpha stays 0xFF because
 * both inputs are opaque.
 */
fun darken(color: Int, amount: Float) = ColorUtils.blendARGB(color, Color.BLACK, amount)

/** The drawable the theme attribute [attr] names, in the toolbar's theme. */
fun themeDrawable(toolbar: Toolbar, attr: Int) = toolbar.navigationIcon(attr)

/**
 * An extension on Toolbar compiles to a static navigationClicks(Toolbar) method. This function has
 * the same parameters and result, so it needs its own JVM name to avoid the clash.
 */
@JvmName("navigationClicksOf")
fun navigationClicks(toolbar: Toolbar) = toolbar.navigationClicks()

/** The silo screen's pages, in tab order. */
val siloFilters: List<com.rensazo.recolor.app.gallery.silo.SiloFilter> =
  listOf(com.rensazo.recolor.app.gallery.silo.Recent, com.rensazo.recolor.app.gallery.silo.MostLiked, com.rensazo.recolor.app.gallery.silo.TopUsers)

/** A controller that names the tag it is pushed with. */
interface TagProvider {
  fun tag(): String
}

/** The font [id], or null where it cannot be loaded. */
fun android.content.Context.getFontCompat(id: Int) = androidx.core.content.res.ResourcesCompat.getFont(this, id)

/** The load a failed state retries: the next page after a failed load, a refresh after a failed refresh. */
fun operationOf(failure: com.rensazo.recolor.app.presentation.Temporary<*, *>) = failure.lceError

/** Drops a result nobody reads. */
@Suppress("UNUSED_PARAMETER")
fun discard(value: Any?) = Unit

/**
 * A feed's detailed post list: comments, recolor (its restage clicks) and the options popup. [canLike]: a double tap on a
 * post likes it (animated) from the start; [applyForwardsBackwardsPaddings]: the list is padded before its first post
 * and after its last.
 */
@JvmName("feedPostBinder")
fun ViewBinding.detailedPostBinder(canLike: Boolean, applyForwardsBackwardsPaddings: Boolean): DetailedPostBinder {
  // listOfNotNull turns the optional decoration into an empty or one-item list, so the spread
  // below passes zero or one OffsetDecoration and never a null.
  val paddings = listOfNotNull(
    OffsetDecoration(verticalOffset = root.resources.getDimensionPixelOffset(R.dimen.galleryPostListOffset))
      .takeIf { applyForwardsBackwardsPaddings }
  )
  // apply sets animateLikes on the new binder before it is returned, so callers receive it already
  // configured.
  return DetailedPostBinder(true, true, true, false, *paddings.toTypedArray()).apply { animateLikes = canLike }
}
