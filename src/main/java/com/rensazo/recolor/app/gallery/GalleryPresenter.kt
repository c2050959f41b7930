package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.Both
import unnamed.ClearEvent
import unnamed.Command
import unnamed.ContentRepository
import unnamed.Failed
import unnamed.Failure
import unnamed.FollowEvent
import unnamed.FollowProfileEvent
import unnamed.HighlightsEvent
import unnamed.Loaded
import unnamed.Logger
import unnamed.NoAction
import unnamed.Noop
import unnamed.PostEvent
import unnamed.PostState
import unnamed.ResetHighlightsEvent
import unnamed.SearchEvent
import unnamed.ShowCurrentEvent
import unnamed.ShowSilo
import unnamed.Sink
import unnamed.SocialInteractor
import unnamed.Success
import unnamed.Updating
import unnamed.UserRepository
import unnamed.ViewChannel
import unnamed.valueOrNull

internal class GalleryPresenter(silos: List<FixedSilo>,
                                contentRepo: ContentRepository,
                                private val userRepository: UserRepository,
                                private val authInteractor: AuthInteractor,
                                private val socialInteractor: SocialInteractor,
                                private val logger: Logger) : Presenter() {
  override var state: GalleryState = GalleryState(silos)
  private var currentSource: DataSourceState? = null
  private val highlights =
      createDataSourceState(contentRepo.trending(TrendingPeriod.DAY)) { copy(highlights = it) }

  private fun replaceSource(source: DataSourceState?) {
    // Cancelling the old source before storing the new one stops a superseded search from still
    // delivering results; passing null only cancels.
    currentSource?.cancel()
    currentSource = source
  }

  /**
   * Without loaded highlights the post is shown alone; with them, the current highlight list and
   * its transform go along.
   */
  private fun emitPostState(view: Sink, post: Post)=
      view.emit(highlights.state.valueOrNull()?.value?.let { PostState(post, it, highlights.source.transform) } ?: PostState(post))

  private fun emitSilo(view: Sink, silo: FixedSilo) {
    val command = when (silo) {
      is GallerySilo -> ShowSilo(silo)
      // Following needs a signed-in user, so an auth failure shows nothing, while a partial result
      // (Both) still counts as signed in.
      FollowingSilo -> when (combineUserWithSemigroup(authInteractor)) {
        is Failure -> NoAction
        is Success -> ShowSilo(FollowingSilo)
        is Both -> ShowSilo(FollowingSilo)
      }
    }

    view.emit(command)
  }

  private fun clearResult(view: Sink) {
    replaceSource(null)
    modifyState {
      val stateZ = it.copy(search = null)
      view.setState(stateZ)
      stateZ
    }
  }

  private fun follow(view: Sink, user: User, follow: Boolean) {
    // With Both, the right side is taken as the current user; with Failure, NoAction is emitted
    // and nothing is changed.
    val currentUser = when (val result = combineUserWithSemigroup(authInteractor)) {
      is Failure -> {
        view.emit(NoAction)
        return
      }
      is Success -> result.value
      is Both -> result.right
    }
    DeferredEither {
      // Following yourself is skipped and succeeds without touching the social interactor.
      if (user.id == currentUser.id) return@DeferredEither Unit.right()

      // If setting the follow fails, bind stops here, so nothing is logged and the list stays
      // unchanged.
      socialInteractor.setFollowing(follow, user).bind()

      logger.log(FollowProfileEvent(user.id))

      // Only the current source is patched; the highlights list is not.
      currentSource?.let { source ->
        launch(Dispatchers.Main) {
          // Each state keeps its status and extra data, with the user replaced only in the value
          // it already holds.
          val newState = source.state.run {
            when (this) {
              is Loaded -> Loaded(value.replacing(user, user.withFollowing(follow)))
              is Updating -> Updating(value?.let { vv ->
                vv.value
                    .replacing(user, user.withFollowing(follow))
                    .let { mapped -> Loaded(mapped) }
              }, loadingValue)
              is Failed -> Failed(value?.let { vv ->
                vv.value
                    .replacing(user, user.withFollowing(follow))
                    .let { mapped -> Loaded(mapped) }
              }, error)
            }
          }

          val stateMapped = source.transform(newState)

          // The view gets the transformed state and the source keeps the untransformed one, so a
          // later transform starts from raw data.
          view.setState(stateMapped)
          source.setState(newState)
        }
      }
      Unit.right()
    }
  }

  private fun search(view: Sink, text: String) {
    // Each search makes a new source; replaceSource cancels the one before.
    val source = createDataSourceState(userRepository.search(text)) { copy(search = it) }

    view.showSource(source)
    replaceSource(source)
  }

  override suspend fun showHighlights(view: Sink) = view.showSource(highlights)

  override suspend fun present(view: ViewChannel) {
    view.consumeEach {
      when (it) {
        is ShowSilo -> emitSilo(view, it.silo)
        is Command -> view.emit(it)
        is PostEvent -> emitPostState(view, it.post)
        // Unlike HighlightsEvent, this updates the existing highlights source rather than showing
        // it again.
        ResetHighlightsEvent -> view.updateSource(highlights)
        ShowCurrentEvent -> currentSource?.also { view.updateSource(it) }
        HighlightsEvent -> view.showSource(highlights)
        is SearchEvent -> {
          search(view, it.text)
          view.emit(Noop)
        }
        is ClearEvent -> {
          clearResult(view)
          view.emit(Noop)
        }
        is FollowEvent -> follow(view, it.user, it.follow)
      }
    }
  }
}

// Copies the list, putting [new] in place of the first element equal to [old].
private fun List<User>.replacing(old: User, new: User): List<User> {
  val result = ArrayList<User>()
  for (i in 0 until size) {
    if (old == this[i]) {
      result.add(new)
      result.addAll(drop(i + 1))
      break
    }
    result.add(this[i])
  }
  return result
}
