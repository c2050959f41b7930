/*
 * Hosts the blocked-users screen. The presenter comes from the application's myWorksContext and
 * the UI is built on the view binding. Navigation states become router actions: GoBack pops this
 * controller and NavToUser pushes a ProfileController for that user's id.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User
import unnamed.BlockedUsersBinding
import unnamed.PushOptions
import com.rensazo.recolor.R
import kotlinx.coroutines.Job
import unnamed.push
import unnamed.viewBinding

class BlockedUsersController :
  ArchController<BlockedUsersIntent, Lce<AppError, List<User>>, BlockedUsersNav>(R.layout.settings_blocked_users) {
  private val binding by viewBinding(BlockedUsersBinding::bind)

  init {
    // The view is kept while detached instead of being destroyed, so it is not rebuilt on return.
    retainViewMode = RetainViewMode.RETAIN_DETACH
  }

  /**
   * Throws if the controller has no application context yet.
   */
  override fun presenterProvider() =
    (applicationContext!! as RecolorApplication).myWorksContext.create()

  override fun createUi(view: View, uiJob: Job): BlockedUsersUi =
    BlockedUsersUi(binding)

  override fun goBack(fallback: Boolean) {
    router.popController(this)
  }

  override fun renderState(s: BlockedUsersNav) {
    handleNavigation(s)
  }

  protected fun handleNavigation(nav: BlockedUsersNav) {
    when (nav) {
      GoBack -> router.popController(this)
      is NavToUser -> push(ProfileController(nav.user.id), options = PushOptions())
    }
  }
}
