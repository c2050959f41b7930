/*
 * Drives the profile screen. On construction it sets up the view pager, turns clicks into intents,
 * applies the first theme and pads the app bar for window insets. After that, each rendered state
 * sets the subscribe button and either a user's profile header or the empty placeholders. Applying
 * a theme cross-fades the app bar background and swaps in one offset listener, kept in a field,
 * that blends the status bar colour as the app bar collapses; onDestroy removes that listener.
 */
package com.rensazo.recolor.app.myworks

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import com.google.android.material.appbar.AppBarLayout
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlin.math.abs
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.myworks.ViewSettings as ClickEvent
import androidx.core.graphics.ColorUtils as ColorBlender
import com.rensazo.recolor.app.myworks.ViewFollowers as FollowersEvent
import com.rensazo.recolor.app.myworks.ViewFollowing as FollowingEvent
import androidx.core.content.ContextCompat
import unnamed.MyWorksBinding
import unnamed.MyWorksPages
import com.rensazo.recolor.data.profile.GlobalThemeRepo as ProfileProvider
import unnamed.R
import com.rensazo.recolor.app.myworks.ShowSubscriptionDialog as SubscribeEvent
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.rensazo.recolor.app.util.view.getDrawable as appBarBackground
import unnamed.applyStandardInsets as applyWindowInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.collapsedColor
import unnamed.expandedColor
import com.rensazo.recolor.app.util.view.glide.glide
import unnamed.hidden
import com.rensazo.recolor.app.util.view.hide
import kotlinx.coroutines.Dispatchers
import unnamed.loaded as loadedOrNull
import unnamed.pageSelections
import com.rensazo.recolor.app.util.view.show
import unnamed.toOptionalString
import com.bumptech.glide.request.RequestOptions
import unnamed.pageController

class MyWorksUi(override val binding: MyWorksBinding)
  : ArchUi<MyWorksIntent, MyWorksState>() {

  /**
   * The listener currently registered on the app bar, kept so setOffsetListener can remove it
   * before adding another.
   */
  private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
  /**
   * The last drawable passed to setAppBarBackground, used as the starting layer of the next
   * cross-fade.
   */
  private var background: Drawable? = null

  init {
    with(binding) {
      // With a limit of COUNT - 1, every other page stays created alongside the visible one.
      pager.offscreenPageLimit = MyWorksPages.COUNT - 1

      // Each page selection is handled on the main dispatcher, since pageController changes views.
      pager.pageSelections()
        .consumeOnEach(Dispatchers.Main) {
          when {
            MyWorksPages.isSinglePage(it) -> pageController.removePages()
            else -> pageController.addPages()
          }
        }

      // The first theme is applied before any state arrives, so the header has colours from the
      // start; clearUser falls back to the same theme.
      val defaultTheme = ProfileProvider.themes().first()
      applyTheme(defaultTheme)

      // The settings button and the profile picture emit the same intent.
      bind(settingsButton.clicks().map { ClickEvent })

      with(profile) {
        bind(profilePicture.clicks().map { ClickEvent })
        bind(followingSpace.clicks().map { FollowingEvent })
        bind(followersSpace.clicks().map { FollowersEvent })
        bind(subscribeButton.clicks().map { SubscribeEvent })
      }

      appBar.applyWindowInsets(top = true)
    }
  }

  override fun render(state: MyWorksState) {
    with(binding) {
      profile.subscribeButton.run {
        // Text and drawable are both chosen only from showSubscriptionButton.
        val message = when {
          !state.showSubscriptionButton -> R.string.action_unsubscribe
          state.showSubscriptionButton -> R.string.action_subscribe
          else -> R.string.action_subscription
        }
        val back = when {
          !state.showSubscriptionButton -> R.drawable.button_subscribed
          state.showSubscriptionButton -> R.drawable.button_subscribe
          else -> R.drawable.button_subscribed
        }

        if (state.showSubscriptionButton) show() else hide()
        text = resources.getString(message)
        // Inside run this assigns the button's own background, not the class field of the same
        // name.
        background = ContextCompat.getDrawable(context, back)
      }

      // The user is null unless state.user is in its loaded state.
      val user = state.user.loadedOrNull()?.value

      if (user != null) displayUser(user)
      else clearUser()
    }
  }

  private fun applyTheme(theme: ProfileTheme) {
    setAppBarBackground(theme.appBarBackground())
    with(binding) {
      val contentColor = theme.collapsedColor()
      collapsingToolbar.setContentScrimColor(contentColor)
      collapsingToolbar.setStatusBarScrimColor(contentColor)
      // Fades the status bar from the expanded to the collapsed colour while the app bar scrolls.
      setOffsetListener { appBarLayout, verticalOffset ->
        val scrollRangeFraction = abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so an
        // offset of -150 with a range of 300 gives 0.5, a colour halfway between expanded and
        // collapsed.
        statusBarBackground.setStatusBarBackgroundColor(
          ColorBlender.blendARGB(theme.expandedColor(), theme.collapsedColor(), scrollRangeFraction))
        // The content area gets the collapsed colour only when the bar is fully collapsed; at any
        // other offset its background is cleared.
        if (-verticalOffset == appBarLayout.totalScrollRange) {
          contentBackground.setBackgroundColor(theme.collapsedColor())
        } else {
          contentBackground.background = null
        }
      }
    }
  }

  private fun clearUser() {
    applyTheme(ProfileProvider.themes().first())
    with(binding.profile) {
      displayName.text = root.resources.getString(R.string.empty_user_name)
      description.run {
        text = ""
        // An empty user always hides the description.
        hidden = true
      }
      // All four counters show the same hint while no user is loaded.
      val emptyHint = root.resources.getString(R.string.empty_hint)

      publishedCount.text = emptyHint
      followerCount.text = emptyHint
      followingCount.text = emptyHint
      likeCount.text = emptyHint

      setProfilePicture(null)
    }
  }

  private fun displayUser(user: DetailedUser) {
    applyTheme(user.theme)
    with(binding.profile) {
      description.run {
        text = user.description ?: ""
        // A null description hides the view, but an empty one stays visible.
        hidden = user.description == null
      }
      displayName.text = user.displayName

      publishedCount.text = user.published.toOptionalString()
      followerCount.text = user.followerCount.toOptionalString()
      followingCount.text = user.followingCount.toOptionalString()
      likeCount.text = user.likes.toOptionalString()

      setProfilePicture(user.profilePictureUrl)
    }
  }

  // The profile picture bypasses the memory and disk caches so a changed picture shows at once.
  private fun setProfilePicture(uriString: String?): Unit = with(binding) {
    // If glide() returns null, nothing is loaded; a null uriString gives a null model, and since
    // placeholder and error are the same drawable, the placeholder shows.
    root.glide()
      ?.load(uriString?.let(Uri::parse))
      ?.apply(
        RequestOptions()
          .placeholder(R.drawable.profile_placeholder)
          .error(R.drawable.profile_placeholder)
          .circleCrop()
      )
      ?.apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
      ?.into(profile.profilePicture)
  }

  private fun setAppBarBackground(d: Drawable?) = with(binding) {
    if (d != null) {
      // The fade starts from the previously applied drawable, or from the app bar's current
      // background when none is stored.
      val from = background ?: appBar.background
      val transition = TransitionDrawable(arrayOf(from, d))
      appBar.background = transition
      // The cross-fade runs for 500 milliseconds.
      transition.startTransition(500)
    }
    // A null drawable leaves the app bar unchanged but clears the stored one.
    background = d
  }

  private fun setOffsetListener(c: AppBarLayout.OnOffsetChangedListener?): Unit = with(binding) {
    // The old listener is removed first, so repeated theme changes never stack listeners.
    offsetListener?.let(appBar::removeOnOffsetChangedListener)
    offsetListener = c
    c?.let(appBar::addOnOffsetChangedListener)
  }

  override fun onDestroy() {
    // Passing null unregisters the listener before the base class is destroyed.
    setOffsetListener(null)
    super.onDestroy()
  }
}
