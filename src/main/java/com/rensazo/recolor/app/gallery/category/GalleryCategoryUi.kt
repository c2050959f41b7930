/*
 * Connects a category gallery screen to its event and state stream. In init, scrolling,
 * pull-to-refresh, toolbar navigation and each post-binder click flow are mapped to
 * GalleryCategoryEvent values and passed to route(). render() shows the current state. It submits
 * the posts, scrolls to a selected post or expands the app bar, and shows a retry snackbar for the
 * most severe failed load. setUpAppBar styles the collapsing toolbar and registers an offset
 * listener that blends the status bar color as the bar collapses.
 */
package com.rensazo.recolor.app.gallery.category

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import kotlinx.coroutines.flow.map
import timber.log.Timber
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.R.font as Fonts
import unnamed.GalleryCategoryBinding
import com.rensazo.recolor.app.gallery.category.GalleryCategoryIntent as GalleryCategoryEvent
import com.rensazo.recolor.app.presentation.Temporary as LceError
import com.rensazo.recolor.app.gallery.category.LikePost as LikeToggle
import com.rensazo.recolor.app.gallery.category.LoadMore as LoadNextPage
import com.rensazo.recolor.app.presentation.LoadingError as LoadNextPageOperation
import com.rensazo.recolor.app.presentation.LceError as LoadOperation
import com.rensazo.recolor.app.gallery.category.GoBack as NavigateUp
import com.rensazo.recolor.app.gallery.category.ViewUser as OpenAuthor
import com.rensazo.recolor.app.gallery.category.ViewComments as OpenComments
import com.rensazo.recolor.app.gallery.category.OpenOptions as OpenPopup
import com.rensazo.recolor.app.gallery.category.RecolorPost as Recolor
import com.rensazo.recolor.app.presentation.RefreshError as RefreshOperation
import com.rensazo.recolor.R.string as Strings
import unnamed.attach as bind
import com.rensazo.recolor.app.presentation.content as contentOrNull
import unnamed.navigationIcon as getAttr
import com.rensazo.recolor.app.presentation.isLoading
import unnamed.navigationClicks
import unnamed.operationOf
import unnamed.applyStandardInsets as padForSystemBars
import unnamed.refreshes
import unnamed.messageRes
import unnamed.getFontCompat
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.Flow
import kotlin.math.abs

class GalleryCategoryUi(
    override val binding: GalleryCategoryBinding,
    category: String,
    subtitle: String,
    navbarColor: Int,
    statusBarColor: Int
) : ArchUi<GalleryCategoryEvent, GalleryCategoryState>() {
    /**
     * Every event flow in this class goes through this helper, which only delegates to route().
     */
    private fun Flow<GalleryCategoryEvent>.collectIntoViewModel() = route()

    private val postBinder: DetailedPostBinder = DetailedPostBinder(showComments = true, recolorEnabled = true, popupEnabled = true, forceAvatar = false)

    /**
     * Kept so that a later render with no errors can dismiss the snackbar shown for an earlier
     * one.
     */
    private var snackbar: Snackbar? = null

    init {
        with(binding) {
            recycler.bind(postBinder)

            recycler.endlessScroll().map { LoadNextPage }.collectIntoViewModel()

            swipeRefresh.refreshes().map { Refresh }.collectIntoViewModel()
            setUpAppBar(category, subtitle, navbarColor, statusBarColor)

            postBinder.userClickFlow.map { OpenAuthor(it.authorId) }.collectIntoViewModel()
            // The event carries the opposite of the post's current liked flag, so tapping an
            // already liked post requests an unlike.
            postBinder.likeFlow.map { LikeToggle(it, !it.liked) }.collectIntoViewModel()
            postBinder.popupFlow.map { OpenPopup(it) }.collectIntoViewModel()
            postBinder.recolorFlow.map { Recolor(it) }.collectIntoViewModel()
            postBinder.commentsFlow.map { OpenComments(it) }.collectIntoViewModel()

            appBar.padForSystemBars(top = true)
        }
    }

    override fun render(state: GalleryCategoryState) {
        with(binding) {
            // The swipe spinner is driven by state rather than left to the widget, so it stops
            // once loading ends.
            swipeRefresh.isRefreshing = state.isLoading
            postBinder.animateLikes = state.isUserSignedIn

            state.items.contentOrNull()?.let { content ->
                val posts = content.content
                postBinder.submitDataImmediate(posts)
                // takeIf { it > 0 } lets only positions after the first scroll the list. A post at
                // index 3 scrolls there, while index 0, or -1 when indexOf finds nothing, expands
                // the app bar instead.
                state.item?.let { post ->
                    posts.indexOf(post).takeIf { it > 0 }?.let { index ->
                        recycler.layoutManager?.scrollToPosition(index)
                        // The scroll is repeated in a posted runnable so the position also applies
                        // once the newly submitted list has been laid out.
                        recycler.post { recycler.scrollToPosition(index) }
                    } ?: appBar.setExpanded(true)
                }
            }

            // Most severe error of all failed loads, together with every failed operation
            var mostSevere: Pair<AppError, MutableSet<LoadOperation>>? = null
            for (lce in state.states.filterIsInstance<LceError<*, *>>()) {
                // A failed state with a null error is skipped and contributes neither severity nor
                // an operation.
                val error = lce.error as AppError? ?: continue
                // The pair keeps the greatest error so far, by AppError's ordering, plus the
                // operation of every failed state. For example, a failed refresh and a failed page
                // load give one pair holding the worse error and both operations.
                mostSevere = mostSevere?.let { (maxError, operations) ->
                    val max = maxOf(error, maxError)
                    operations.add(operationOf(lce))
                    max to operations
                } ?: (error to mutableSetOf(operationOf(lce)))
            }

            // With no error in any state, the previously kept snackbar is dismissed.
            mostSevere?.let { (appError, operations) ->
                val message = swipeRefresh.resources.getString(appError.messageRes())
                val snack = Snackbar.make(swipeRefresh, message, Snackbar.LENGTH_INDEFINITE)
                snack.show()
                Timber.w(message)
                // Each render that finds an error makes and shows a new indefinite snackbar, and
                // only that latest one is kept in snackbar.
                snackbar = snack.setAction(Strings.retry) {
                    // Retry whichever load failed
                    val newEvent: GalleryCategoryEvent? = when {
                        // When both a page load and a refresh failed, LoadNextPage is chosen.
                        // Other failed operations give no retry event.
                        LoadNextPageOperation in operations -> LoadNextPage
                        RefreshOperation in operations -> Refresh
                        else -> null
                    }
                    if (newEvent != null) {
                        // With no open channel nothing is sent, and the send result is not acted
                        // on.
                        openChannel?.trySend(newEvent)?.isSuccess
                    }
                }
            } ?: snackbar?.dismiss()
        }
    }

    private fun setUpAppBar(title: String, subtitleText: String, navbarColor: Int, statusBarColor: Int) {
        with(binding) {
            val typeface = root.context.getFontCompat(Fonts.toolbarTitle)
            collapsingToolbar.setCollapsedTitleTypeface(typeface)
            collapsingToolbar.setExpandedTitleTypeface(typeface)
            // The expanded title's bottom margin is titleMarginBottom plus subtitleHeight, with
            // each truncated to whole pixels, so the title sits above the subtitle. For example,
            // 16 and 24 give 40.
            collapsingToolbar.expandedTitleMarginBottom =
                    (Dimens.titleMarginBottom.let { root.resources.getDimension(it).toInt() } + Dimens.subtitleHeight.let { root.resources.getDimension(it).toInt() })

            toolbar.setNavigationIcon(toolbar.getAttr(android.R.attr.homeAsUpIndicator))
            toolbar.navigationClicks().map { NavigateUp }.collectIntoViewModel()
            toolbar.title = title

            subtitle.text = subtitleText
            // Equal colors give a solid background. Otherwise a vertical gradient runs from
            // navbarColor at the top to statusBarColor at the bottom.
            appBar.background = if (navbarColor == statusBarColor) ColorDrawable(navbarColor) else GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(navbarColor, statusBarColor)
            )
            with(collapsingToolbar) {
                setContentScrimColor(statusBarColor)
                setStatusBarScrimColor(statusBarColor)
            }

            // Called on every offset change, so the status bar tint follows the collapse
            // continuously.
            appBar.addOnOffsetChangedListener { appBarLayout, offset ->
                updateStatusBarColor(binding, navbarColor, statusBarColor, appBarLayout, offset)
            }
        }
    }

    private fun updateStatusBarColor(
            binding: GalleryCategoryBinding,
            colorFrom: Int,
            colorTo: Int,
            appBarLayout: AppBarLayout,
            offset: Int
    ) {
        // The offset runs from 0 when expanded to minus totalScrollRange when collapsed, so the
        // fraction goes from 0 to 1. With a range of 300 and an offset of -150, the fraction is
        // 0.5 and the colors blend halfway.
        val fraction = abs(offset.toFloat() / appBarLayout.totalScrollRange)
        val blended = ColorUtils.blendARGB(colorFrom, colorTo, fraction)
        binding.statusBar.setStatusBarBackgroundColor(blended)
    }
}
