package com.rensazo.recolor.app.myworks.settings.blocked

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.databinding.SettingsBlockedUsersBinding
import unnamed.BackNavigation
import unnamed.Navigation
import unnamed.ProfileNavigation
import unnamed.PushTransition
import unnamed.R
import unnamed.UiJob
import unnamed.push
import unnamed.viewBinding

class BlockedUsersController :
  ArchController<Navigation, BlockedUsersUi>(R.layout.settings_blocked_users) {
  private val binding by viewBinding(SettingsBlockedUsersBinding::bind)

  /**
   * The view is kept when the controller is detached, so the list and its scroll position survive
   * a pushed profile screen.
   */
  override val retainView: Boolean = true

  override fun presenterProvider() =
    (applicationContext!! as RecolorApplication).myWorksContext.create()

  override fun createUi(view: View, uiJob: UiJob): BlockedUsersUi =
    BlockedUsersUi(binding)

  /**
   * Both back paths pop this controller; the fallback flag has no effect here.
   */
  override fun goBack(fallback: Boolean) {
    router.popController(this)
  }

  override fun renderState(s: Navigation) {
    handleNavigation(s)
  }

  protected fun handleNavigation(nav: Navigation) {
    when (nav) {
      // Opens the profile of the user carried by the navigation state, pushed on top of this list.
      BackNavigation -> router.popController(this)
      is ProfileNavigation -> push(ProfileController(nav.user.id), transition = PushTransition())
    }
  }
}
