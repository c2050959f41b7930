package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import kotlinx.coroutines.channels.consumeEach

import unnamed.AppDispatchers
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.BothResult
import unnamed.CommandChannel
import unnamed.DataSource
import unnamed.EventLogger
import unnamed.FollowProfileEvent
import unnamed.FollowUser
import unnamed.GalleryUserItemsState
import unnamed.LceContent
import unnamed.LceError
import unnamed.LceLoading
import unnamed.LeftResult
import unnamed.LoadMore
import unnamed.LoginRequired
import unnamed.MapUser
import unnamed.OpenProfile
import unnamed.OpenUser
import unnamed.PresenterScope
import unnamed.Reload
import unnamed.RightResult
import unnamed.SocialInteractor

class GalleryUserItemsPresenter(
  items: DataSource,
  private val socialInteractor: SocialInteractor,
  private val authInteractor: AuthInteractor,
  private val logger: EventLogger
) : Presenter() {

  override var state: GalleryUserItemsState = GalleryUserItemsState(null, LceLoading())

  private val itemsState = items.state { copy(loadMoreLce = it) }

  private fun updateFollowing(rz: PresenterScope, user: User, follow: Boolean) {
    // A LeftResult means there is no usable user, so the action asks for login and no follow
    // request is sent.
    when (combineUserWithSemigroup(authInteractor)) {
      is LeftResult -> rz.emit(LoginRequired)
      is RightResult, is BothResult -> DeferredEither {
        bind(socialInteractor.setFollowing(follow, user))
        // Only a follow is logged, not an unfollow.
        logger.takeIf { follow }?.log(FollowProfileEvent(user.id))
        launch(AppDispatchers.main()) {
          val oldInternalLceData = itemsState.state

          // Every Lce variant is rebuilt so the follow change also reaches the cached lastContent;
          // a later load error or reload then still shows the updated user.
          val interceptedNewState = when (oldInternalLceData) {
            is LceContent -> LceContent(oldInternalLceData.data.withFollowingReplaced(user, follow))
            is LceError -> LceError(oldInternalLceData.lastContent?.let { LceContent(it.data.withFollowingReplaced(user, follow)) }, oldInternalLceData.error)
            is LceLoading -> LceLoading(oldInternalLceData.lastContent?.let { LceContent(it.data.withFollowingReplaced(user, follow)) }, oldInternalLceData.progress)
          }

          // The view gets the transformed state, while the data source below keeps the
          // untransformed one, so the two stay in step without mapping twice.
          val mappedNewState = itemsState.transform(interceptedNewState)

          rz.render(mappedNewState)

          // Rendering comes before the store update, and both run on the main dispatcher so they
          // never interleave with other UI updates.
          itemsState.updateState(interceptedNewState)
        }
        just(Unit)
      }
    }
  }

  // Replaces the first entry equal to [user] with its updated following state.
  private fun List<User>.withFollowingReplaced(user: User, follow: Boolean): List<User> {
    val updated = user.withFollowing(follow)
    val result = ArrayList<User>()
    // Only the first equal entry is replaced; the rest is copied unchanged by drop. If no entry
    // matches, the result is an equal copy, so an empty list gives an empty list.
    for (i in indices) {
      if (user == this[i]) {
        result.add(updated)
        result.addAll(drop(i + 1))
        break
      }
      result.add(this[i])
    }
    return result
  }

  override suspend fun initialize(rz: PresenterScope) {
    rz.load(itemsState)
  }

  override suspend fun present(q: CommandChannel) {
    q.consumeEach { command ->
      when (command) {
        is OpenProfile -> q.emit(command)
        is MapUser -> q.emit(OpenUser(command.user))
        is FollowUser -> updateFollowing(q, command.user, command.follow)
        Reload -> q.load(itemsState)
        LoadMore -> q.loadMore(itemsState)
        else -> Unit
      }
    }
  }
}
