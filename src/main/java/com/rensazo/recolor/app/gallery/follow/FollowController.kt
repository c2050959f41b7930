/*
 * Shows the users who follow, or are followed by, one user, chosen by the mode stored in the
 * arguments Bundle. Both constructors end up reading the user id and mode from that Bundle. The
 * mode picks the title string resource, and the presenter is built from the application's my-works
 * context. Navigation values from the presenter become a router pop, a sign-in push or a profile
 * push.
 */
package com.rensazo.recolor.app.gallery.follow

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.gallery.follow.GoBack as BackNav
import com.rensazo.recolor.app.gallery.follow.FollowingNav as FollowNav
import unnamed.FollowBinding as GalleryFollowBinding
import com.rensazo.recolor.R.layout as LayoutIds
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.gallery.follow.NavToUser as ProfileNav
import com.rensazo.recolor.app.gallery.follow.SignIn as SignInNav
import com.rensazo.recolor.R.string as StringIds
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.push
import unnamed.viewBinding
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User

class FollowController : ArchController<FollowingIntent, Lce<AppError, List<User>>, FollowNav> {
  private val userId: String
  private val followMode: FollowMode

  constructor(args: Bundle) : super(LayoutIds.gallery_follow, args) {
    // The cast throws if "userId" is absent; the secondary constructor always puts it in.
    userId = args.getString("userId") as String
    // The enum travels as a Serializable under the same key that bundleOf wrote.
    followMode = args.getSerializable("followMode") as FollowMode
  }

  /**
   * Packs both arguments under the keys the primary constructor reads back.
   */
  constructor(userId: String, followMode: FollowMode) : this(bundleOf(
      "userId" to userId,
      "followMode" to followMode))

  private val binding by viewBinding(GalleryFollowBinding::bind)

  override fun isBackPressEnabled() = true

  /**
   * Each navigation value maps to one router action; a profile push opens a ProfileController for
   * the tapped user's id with PushOptions(false).
   */
  override fun renderState(nav: FollowNav) {
    when (nav) {
      BackNav -> goBack()
      SignInNav -> pushSignInOptions()
      is ProfileNav -> push(ProfileController(nav.user.id), options = NavOptions(false))
    }
  }

  /**
   * Pops this controller whatever the value of popped.
   */
  override fun goBack(popped: Boolean) {
    router.popController(this)
  }

  override fun createUi(view: View, uiJob: UiJob): FollowUi = FollowUi(
      binding,
      when (followMode) {
        FollowMode.FOLLOWING -> StringIds.following
        FollowMode.FOLLOWERS -> StringIds.followers
      })

  /**
   * applicationContext!! throws if the controller has no context when the presenter is requested.
   */
  override fun presenterProvider(): Presenter<FollowingIntent, Lce<AppError, List<User>>, FollowNav> =
      createFollowPresenter(
          (applicationContext!! as RecolorApplication).myWorksContext,
          userId,
          followMode)
}
