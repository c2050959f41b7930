/*
 * Drives the gallery screen by taking view intents one at a time in start and turning each into a
 * navigation command, a state render, or a call on one of two paged sources. The trending-posts
 * source lasts as long as the presenter and is refreshed whenever a view attaches. The user-search
 * source is rebuilt for every query, and replaceSource cancels the previous one. A follow request
 * goes through the social interactor. When it succeeds, the event is logged and the followed user
 * is patched inside the current search results on the main dispatcher.
 */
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
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.UserFollowed
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Second

private typealias Sink = Input<GalleryState, GalleryNav>

internal class GalleryPresenter(silos: List<FixedSilo>,
                                contentRepo: ContentRepo,
                                private val userRepository: UserRepo,
                                private val authInteractor: AuthInteractor,
                                private val socialInteractor: SocialInteractor,
                                private val logger: EventLogger<Event>) : Presenter<GalleryIntent, GalleryState, GalleryNav>() {
  // The initial state holds only the silos. Search results and highlights are added later by their
  // sources' state lambdas.
  override var state: GalleryState = GalleryState(silos)
  // The active search source, or null when no search is running. loadMore and follow patches act
  // only on this latest source.
  private var currentSource: DataSourceState<AppError, User, GalleryState>? = null
  // Each state change of the day's trending posts is folded into the screen state as its
  // highlights field.
  private val highlights =
      contentRepo.trendingPosts(TrendingPeriod.DAY).state { copy(highlights = it) }

  // The outgoing source is cancelled before it is dropped, so an earlier search stops delivering
  // results once a new query or a clear arrives.
  private fun replaceSource(source: DataSourceState<AppError, User, GalleryState>?) {
    currentSource?.cancel()
    currentSource = source
  }

  // If highlights have loaded content, the list is sent along with the post, plus the source
  // itself when it is a ReusableDataSource. Otherwise only the post is sent.
  private fun emitPostState(view: Sink, post: Post)=
      view.navigate(highlights.state.content()?.content?.let { ViewItemNav(post, it, highlights.source as? ReusableDataSource<AppError, Post>) } ?: ViewItemNav(post))

  private fun emitSilo(view: Sink, silo: FixedSilo) {
    val command = when (silo) {
      is GallerySilo -> ViewSilo(silo)
      // First carries no user, the same case in which follow gives up, so it yields NoAction.
      // Second or Both open the following silo.
      FollowingSilo -> when (combineUserWithSemigroup(authInteractor)) {
        is First -> NoAction
        is Second -> ViewSilo(FollowingSilo)
        is Both -> ViewSilo(FollowingSilo)
      }
    }

    view.navigate(command)
  }

  // The search source is dropped first. The update is then sent to stateActor as a function of the
  // current state that returns the next state.
  private fun clearResult(view: Sink) {
    replaceSource(null)
    // An unchanged state is not rendered again: the UI asks to clear whenever it renders no results.
    stateActor.trySend {
      val stateZ = it.copy(searchResults = null)
      if (stateZ != it) view.render(stateZ)
      stateZ
    }
  }

  private fun follow(view: Sink, user: User, follow: Boolean) {
    // The acting user is Second's value or Both's second. First has no user, so the view gets
    // NoAction and nothing is followed.
    val currentUser = when (val result = combineUserWithSemigroup(authInteractor)) {
      is First -> {
        view.navigate(NoAction)
        return
      }
      is Second -> result.value
      is Both -> result.second
    }
    DeferredEither {
      // Following yourself succeeds at once, without calling the social interactor or logging.
      if (user.id == currentUser.id) return@DeferredEither pure(Unit)

      // If the interactor fails, bind stops the block here, so nothing is logged and no state is
      // patched.
      bind(DeferredEither(socialInteractor.follow(follow, user)))

      logger.log(UserFollowed(user.id))

      // Only the current search results are patched; highlights are left untouched. The patch is
      // launched on Dispatchers.Main.
      currentSource?.let { source ->
        Dispatchers.Main.launch {
          // Each variant keeps its kind. For Loading and Refreshing, only a present previous
          // content is patched and the error is kept.
          val newState = source.state.run {
            when (this) {
              is Content -> Content(content.replacing(user, user.withFollowing(follow)))
              is Loading -> Loading(previous?.let { vv ->
                vv.content
                    .replacing(user, user.withFollowing(follow))
                    .let { mapped -> Content(mapped) }
              }, error)
              is Refreshing -> Refreshing(previous?.let { vv ->
                vv.content
                    .replacing(user, user.withFollowing(follow))
                    .let { mapped -> Content(mapped) }
              }, error)
            }
          }

          // The patched state is mapped to a screen state and rendered, then stored back as the
          // source's own state.
          val stateMapped = source.transform(newState)

          view.render(stateMapped)
          source.state = newState
        }
      }
      pure(Unit)
    }
  }

  private fun search(view: Sink, text: String) {
    // Results from this source land in searchResults. It is refreshed with the view as receiver
    // before it replaces and cancels the old source.
    val source = userRepository.search(text).state { copy(searchResults = it) }

    view.run { source.refresh() }
    replaceSource(source)
  }

  // Highlights reload every time a view attaches.
  override suspend fun doAttach(view: Sink) = view.run { highlights.refresh() }

  override suspend fun start(view: IntentInput<GalleryIntent, GalleryState, GalleryNav>) = with(view) {
    // Intents are handled in arrival order, each one before the next, until the channel closes.
    view.consumeEach {
      when (it) {
        is ViewSilo -> emitSilo(view, it.silo)
        is GalleryNav -> view.navigate(it)
        is ViewItem -> emitPostState(view, it.item)
        // Reloads the highlights from their first page.
        Refresh -> highlights.refresh()
        // When no search is running, LoadMoreResults does nothing.
        LoadMoreResults -> currentSource?.also { it.loadMore() }
        LoadMore -> highlights.loadMore()
        is Search -> {
          search(view, it.query)
          view.navigate(Noop)
        }
        ClearResults -> {
          clearResult(view)
          view.navigate(Noop)
        }
        is Follow -> follow(view, it.user, it.follow)
        UpdateGiftTime -> Unit
      }
    }
  }
}

// Copies the list, putting [new] in place of the first element equal to [old].
private fun List<User>.replacing(old: User, new: User): List<User> {
  val result = ArrayList<User>()
  for (i in 0 until size) {
    // Matching uses ==. For example, [a, b, a] with a replaced by c gives [c, b, a]. With no match
    // the result is a plain copy.
    if (old == this[i]) {
      result.add(new)
      result.addAll(drop(i + 1))
      break
    }
    result.add(this[i])
  }
  return result
}

/**
 * The gallery root's presenter over the tab's context: its silos, the day's trending posts and user search.
 */
fun galleryPresenter(context: GalleryContext): Presenter<GalleryIntent, GalleryState, GalleryNav> = with(context) {
  GalleryPresenter(silos, contentRepo, userRepo, authInteractor, socialInteractor, logger)
}
