/*
 * Connects a profile screen's views to an intent/state loop. In `init`, view events are mapped to
 * `ProfileIntent` values and routed: back navigation, endless scroll, pull-to-refresh, follower
 * and following taps, and the like, popup, recolor and comment events from the post binder.
 * `render` draws each `ProfileState`: the refresh spinner, the follow button, the user header, the
 * post list, and one snackbar for all failed loads. `applyTheme`, `transitionBackground` and
 * `setOffsetListener` share the `background` and `offsetListener` fields, so every theme change
 * starts from the previous one.
 */
package com.rensazo.recolor.app.gallery.profile

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import kotlin.math.abs
import kotlinx.coroutines.flow.map
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.rensazo.recolor.app.presentation.Temporary as LceError
import com.rensazo.recolor.app.presentation.LceError as LoadRequest
import timber.log.Timber as Logger
import com.rensazo.recolor.app.gallery.profile.GoBack as NavigateBack
import com.rensazo.recolor.app.presentation.LoadingError as NextPageRequest
import unnamed.ProfileBinding
import kotlinx.coroutines.flow.Flow
import com.rensazo.recolor.data.profile.GlobalThemeRepo as ProfileUiTheme
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.RefreshError as RefreshRequest
import com.rensazo.recolor.app.gallery.profile.LoadMoreRefresh as ReloadAll
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.app.gallery.profile.Follow as SetFollow
import com.rensazo.recolor.app.gallery.profile.LikePost as SetLike
import com.rensazo.recolor.app.gallery.profile.ViewComments as ShowComments
import com.rensazo.recolor.app.gallery.profile.ViewFollowers as ShowFollowers
import com.rensazo.recolor.app.gallery.profile.ViewFollowing as ShowFollowing
import com.rensazo.recolor.app.gallery.profile.OpenOptions as ShowPostPopup
import androidx.core.graphics.ColorUtils.blendARGB as blendColors
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.detailedPostBinder
import unnamed.messageRes as errorMessage
import com.rensazo.recolor.domain.util.format.shortenNumber as formatCount
import unnamed.getGlideRequestManager as glideManager
import com.rensazo.recolor.app.presentation.isLoading
import com.rensazo.recolor.app.presentation.lceError
import com.rensazo.recolor.app.presentation.content as loaded
import unnamed.navigationClicks
import unnamed.navigationIcon
import unnamed.refreshes
import unnamed.setAppBarExpanded
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders as setBinder
import unnamed.themeBackground
import unnamed.themeContentScrim
import unnamed.themeStatusBar

class ProfileUi(override val binding: ProfileBinding, showComments: Boolean) : ArchUi<ProfileIntent, ProfileState>() {

    /**
     * May be null; in that case the snackbar's retry action sends nothing.
     */
    private val intents get() = openChannel

    /**
     * Lets each mapped view flow feed intents through `route()` with a short call at the end of
     * the chain.
     */
    private fun Flow<ProfileIntent>.observeBy() = route()

    /**
     * Holds the most recent error snackbar so that a later render with no errors can dismiss it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Kept so that the previous listener is removed before a new theme adds its own; without it
     * the listeners would pile up and fight over the title alpha.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * The last theme drawable, used as the starting layer of the next cross-fade.
     */
    private var background: Drawable? = null

    private val postBinder: DetailedPostBinder = detailedPostBinder(
        binding(),
        true,
        showComments = showComments
    )

    init {
        binding().toolbar.let {
            it.setNavigationIcon(it.navigationIcon(android.R.attr.homeAsUpIndicator))
            it.navigationClicks().map { NavigateBack }.observeBy()
        }

        binding().recycler.let {
            it.setBinder(postBinder)
            it.endlessScroll().map { LoadMore }.observeBy()
        }

        binding().swipeRefresh.let {
            it.refreshes().map { Refresh }.observeBy()
        }

        // Applies the first entry of `themes()` before any user has loaded; `displayUser` later
        // replaces it with the user's own theme.
        applyTheme(ProfileUiTheme.themes().first())

        binding().profileToolbarContent.followersSpace.let {
            it.clicks().map { ShowFollowers }.observeBy()
        }

        binding().profileToolbarContent.followingSpace.let {
            it.clicks().map { ShowFollowing }.observeBy()
        }

        // The intent asks for the opposite of the post's current state; for example, a post with
        // `liked = true` produces `SetLike(false, post)`.
        postBinder.likeFlow.map { SetLike(!it.liked, it) }.observeBy()
        postBinder.popupFlow.map { ShowPostPopup(it) }.observeBy()
        postBinder.recolorFlow.map { RecolorPost(it) }.observeBy()
        postBinder.commentsFlow.map { ShowComments(it) }.observeBy()

        binding().appBar.setAppBarExpanded(updateExpansion = true)
    }

    /**
     * Each call fades in the theme background, sets both scrims to the theme's content scrim, and
     * installs an offset listener that captures this theme's colors.
     */
    private fun applyTheme(theme: ProfileTheme) {
        binding().let { binding ->
            transitionBackground(theme.themeBackground)

            val scrim = theme.themeContentScrim
            binding.collapsingToolbar.setContentScrimColor(scrim)
            binding.collapsingToolbar.setStatusBarScrimColor(scrim)
            // Fade the toolbar title in and blend the status bar color as the app bar collapses.
            setOffsetListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                val progress = abs(offset.toFloat() / layout.totalScrollRange)
                binding.toolbarTitle.alpha = progress
                binding.coordinatorLayout.setStatusBarBackgroundColor(
                    blendColors(theme.themeStatusBar, theme.themeContentScrim, progress)
                )
            })
        }
    }

    /**
     * Runs on every render that has a loaded user, so the header, the theme and the avatar request
     * are all reapplied each time.
     */
    private fun displayUser(user: DetailedUser) {
        val binding = binding()

        binding.toolbarTitle.text = user.displayName

        binding.profileToolbarContent.let {
            it.name.text = user.displayName

            applyTheme(user.theme)

            it.description.let { description ->
                description.text = user.description ?: ""
                val visibility = if (user.description != null) View.VISIBLE else View.GONE
                // Visibility is written only when it changes, which avoids needless layout passes
                // on repeated renders.
                if (description.visibility != visibility) description.visibility = visibility
            }

            it.likes.text = user.likes.formatCount()
            it.posts.text = user.published.formatCount()
            it.followers.text = user.followerCount.formatCount()
            it.following.text = user.followingCount.formatCount()

            // A null URL leaves the avatar as it is, and so does a null request manager.
            user.profilePictureUrl
                ?.let { url -> Uri.parse(url) }
                ?.let { uri ->
                    it.root.glideManager()
                        ?.load(uri)
                        ?.apply(
                            RequestOptions()
                                .error(R.drawable.avatar_placeholder)
                                .placeholder(R.drawable.avatar_placeholder)
                                .circleCrop()
                        )
                        ?.apply(
                            RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        ?.into(it.avatar)
                }

            it.followButton.let { f ->
                f.setText(
                    if (user.following) {
                        R.string.following_btn
                    } else {
                        R.string.follow_btn
                    }
                )
                // The intent carries the inverse of `user.following` as it was when this user was
                // displayed.
                f.clicks()
                    .map { SetFollow(follow = !user.following, user = user) }
                    .observeBy()
            }
        }
    }

    /**
     * Forwards to `renderState`, which is also public.
     */
    override fun render(state: ProfileState) {
        renderState(state as ProfileState)
    }

    fun renderState(state: ProfileState) {
        val binding = binding()

        binding.swipeRefresh.isRefreshing = state.isLoading

        // Like animations play only for a signed-in user.
        postBinder.animateLikes = state.isUserSignedIn

        binding.profileToolbarContent.followButton.let {
            val visibility = if (state.displayFollowOption) View.VISIBLE else View.GONE
            if (it.visibility != visibility) it.visibility = visibility
        }

        // `loaded()` returns null unless the value holds content, so the header keeps its last
        // values while loading or after an error.
        state.user.loaded()?.let { displayUser(it.content) }

        state.posts.loaded()?.let { postBinder.submitDataImmediate(it.content) }

        // Combine all failed loads into the most severe error and the set of requests to retry.
        state.states
            .filterIsInstance<LceError<AppError, *>>()
            .fold(null as Pair<AppError, MutableSet<LoadRequest>>?) { failure, lce ->
                val error = lce.error ?: return@fold failure
                // The fold starts from null and skips entries whose `error` is null. The first
                // failure starts a new set; each later one keeps the larger error by `maxOf` and
                // adds its `lceError`. If nothing failed, the chain yields null and the trailing
                // elvis dismisses the previous snackbar.
                if (failure == null) {
                    error to mutableSetOf(lce.lceError)
                } else {
                    val (current, requests) = failure
                    val worst = maxOf(error, current)
                    requests.add(lce.lceError)
                    worst to requests
                }
            }
            ?.let { (error, requests) ->
                binding.swipeRefresh.let {
                    // The message is logged and the snackbar is indefinite, so it stays until the
                    // next error-free render dismisses it.
                    val errorMessage = it.resources.getString(error.errorMessage())
                    snackbar = Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                        .also { Logger.w(errorMessage) }
                        .setAction(R.string.retry) {
                            // For example, if one failure contributed `NextPageRequest` and
                            // another `RefreshRequest`, retry sends `ReloadAll`; if only one is
                            // present, retry sends just `LoadMore` or just `Refresh`; if neither
                            // is present, retry sends nothing.
                            val retryNextPage = requests.contains(NextPageRequest)
                            val retryRefresh = requests.contains(RefreshRequest)
                            when {
                                retryNextPage && retryRefresh -> ReloadAll
                                retryNextPage -> LoadMore
                                retryRefresh -> Refresh
                                else -> null
                            }?.let { intent -> intents?.trySend(intent) }
                        }
                }
            }
            ?: snackbar?.dismiss()
    }

    /**
     * A non-null drawable cross-fades over 500 ms from the previous theme drawable, or on the
     * first call from the app bar's own background. A null drawable skips the fade but still
     * clears `background`, so the next fade starts from whatever the app bar currently shows.
     */
    private fun transitionBackground(drawable: Drawable?) {
        drawable
            ?.also {
                binding().run {
                    TransitionDrawable(arrayOf(background ?: appBar.background, it)).also { drawable ->
                        appBar.background = drawable
                        drawable.startTransition(500)
                    }
                }
            }
            .also { background = it }
    }

    /**
     * Removes the old listener before storing and adding the new one; passing null simply clears
     * it.
     */
    private fun setOffsetListener(listener: AppBarLayout.OnOffsetChangedListener?) {
        binding().run {
            offsetListener?.let(appBar::removeOnOffsetChangedListener)
            offsetListener = listener
            listener?.let(appBar::addOnOffsetChangedListener)
        }
    }

    fun binding() = binding
}
