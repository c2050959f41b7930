/*
 * Binds a notification list screen to events and state. In init, end-of-list scrolling, adapter
 * item events, swipe-to-refresh and the sign-in button each become an event. render applies a
 * state to the refresh spinner, the adapter list and the empty view.
 */
package com.rensazo.recolor.app.activity.notification

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import kotlinx.coroutines.flow.map
import unnamed.GalleryNotificationAdapter
import unnamed.GalleryNotificationBinding
import com.rensazo.recolor.app.activity.LoadMore
import unnamed.Navigation.SignIn as Login
import unnamed.Navigation.Notification as OpenNotification
import com.rensazo.recolor.app.activity.Refresh
import com.rensazo.recolor.R.string as ResourceIdTableC
import unnamed.bindAdapter
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.loaded
import unnamed.refreshes
import unnamed.setVisible

class GalleryNotificationUi(override val binding: GalleryNotificationBinding) :
  ArchUi<GalleryNotificationEvent, GalleryNotificationState>() {

  private val adapter = GalleryNotificationAdapter()

  init {

    with(binding.recyclerView) {
      bindAdapter(this@GalleryNotificationUi.adapter)
      // Each emission from the scroll flow becomes a LoadMore event.
      bind(endlessScroll().map { LoadMore })
      bind(this@GalleryNotificationUi.adapter.events().map { OpenNotification(it) })
    }

    bind(binding.swipeRefresh.refreshes().map { Refresh })
    bind(binding.emptyNotificationView.galleryLogin.clicks().map { Login })
  }

  override fun render(state: GalleryNotificationState) {
    binding.swipeRefresh.isRefreshing = state.isRefreshing

    // Runs only when entries are loaded; otherwise the adapter keeps whatever list it already has.
    state.entries.loaded()?.value?.apply {
      // This visibility is provisional; the setVisible call at the end of render always decides
      // it.
      binding.emptyNotificationView.root.setVisible(isEmpty())
      if (isEmpty()) {
        binding.emptyNotificationView.message.text = binding.root.resources.getString(ResourceIdTableC.NOTIFICATION_FAQ_0)
      }
      // Signed-out users get an empty list even when entries are loaded.
      adapter.submitList(if (state.isUserSignedIn) this else emptyList())
    }

    // Runs after the empty-list message is set, so when signed out this text replaces it.
    if (!state.isUserSignedIn) {
      binding.emptyNotificationView.message.text = binding.root.resources.getString(ResourceIdTableC.NOTIFICATION_GALLERY_0)
    }

    // Runs after the loaded-list branch, so the empty view is shown when signed out or when the
    // loaded list is empty.
    binding.emptyNotificationView.root.setVisible(
      !state.isUserSignedIn || state.entries.loaded()?.value?.isEmpty() == true
    )
  }
}
