/*
 * Drives the screen that lists a user's published posts. It turns intents into state changes and
 * outgoing navigation, backed by a paged data source picked from the sign-in result. Each
 * present() call rebuilds that source, refetches a post focused before leaving, and reloads on
 * content updates. It then handles intents in order until the channel ends. Post edits such as
 * likes or a refetched post go through replacePost, are stored as screen state, then pushed back
 * into the shared dataSourceState, which changes only through replaceDataSourceState.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.app.syntax.resolveUnlockAction
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.auth.isCurrentUser
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.withLike
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.consume
import kotlin.coroutines.coroutineContext
import com.rensazo.recolor.domain.util.coroutines.consumeEachSuspending
import unnamed.contentUpdates
import unnamed.AppScope
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo as ContentRepository
import com.rensazo.recolor.app.myworks.published.ViewComments as FocusIntent
import com.rensazo.recolor.domain.library.LibraryRepo as LibraryRepository
import com.rensazo.recolor.app.myworks.published.LikePost as LikeIntent
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.myworks.published.RecolorPost as PostItem
import unnamed.PresentScope
import com.rensazo.recolor.app.myworks.published.Published as PublishedItemsState
import com.rensazo.recolor.app.myworks.published.SignInRequired as SignedOut
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.app.myworks.published.ViewUser as UserIntent
import unnamed.UserNone
import com.rensazo.recolor.domain.users.UserRepo as UserRepository

class PublishedPresenter(
    private val userRepo: UserRepository,
    private val authInteractor: AuthInteractor,
    private val socialInteractor: SocialInteractor,
    private val libraryRepo: LibraryRepository,
    private val contentRepo: ContentRepository
) : Presenter<PublishedIntent, PublishedState, PublishedNav>() {
    /**
     * The initial state follows only the shape of the auth result: Second or Both starts as items
     * in Loading, and First alone starts signed out.
     */
    override var state: PublishedState = when (authInteractor.combineUserWithSemigroup()) {
        is Second, is Both -> PublishedItemsState(Loading())
        is First -> SignedOut
    }

    /**
     * Starts as the signed-out source, so the first replaceDataSourceState call has a source to
     * cancel.
     */
    private var dataSourceState = signedOutState()

    /**
     * The lambda ignores its input, so every state of this source maps to SignedOut.
     */
    private fun signedOutState() = UserNone.state { SignedOut }

    /**
     * Wraps each Lce of userId's posts in PublishedItemsState.
     */
    private fun signedInState(userId: String) =
        userRepo.posts(userId).state { PublishedItemsState(it) }

    private fun replaceDataSourceState(dataState: DataSourceState<AppError, Post, PublishedState>) {
        // The outgoing source is cancelled before the field is overwritten; after the assignment
        // nothing here still refers to it.
        dataSourceState.cancel()
        dataSourceState = dataState
    }

    private fun modifyStateDirect(f: (PublishedState) -> PublishedState) {
        // Sets state straight from its current value without a data source; used only for the
        // focusedPost flag.
        state = f(state)
    }

    override suspend fun start(w: IntentInput<PublishedIntent, PublishedState, PublishedNav>) = w.present()

    private suspend fun PresentScope.present() {
        // Mapping keeps the First/Second/Both shape; for Both the id is read from query.second.
        val query = authInteractor.combineUserWithSemigroup()
            .map(User::id)

        val newState = when (query) {
            is First -> signedOutState()
            is Second -> signedInState(query.value)
            is Both -> signedInState(query.second)
        }

        // update runs with the new source before the old one is cancelled in the next line.
        update(newState)
        replaceDataSourceState(newState)

        (state as? PublishedItemsState)?.let { itemsState ->
            val focusedPost = itemsState.focusedPost

            // focusedPost is set only by a FocusIntent and lasts until the next intent, so a
            // non-null value here means no intent has arrived since that navigation; the stored
            // copy is swapped for the fetched post.
            if (focusedPost != null) {
                contentRepo.getPost(focusedPost.authorId, focusedPost.id)
                    .await()
                    .map { newPost ->
                        val dataState = dataSourceState
                        // The source is read once before launching, so the edit targets the source
                        // current at fetch time even if a later present() swaps it; the coroutine
                        // runs in AppScope, not this present() call.
                        AppScope.launch {
                            // The new Lce is built from the source's state, stored as screen state
                            // through transform, then written back with setState.
                            val newLce = dataState.replacePost(focusedPost, newPost)
                            store(dataState.transform(newLce))
                            dataState.setState(newLce)
                        }
                    }
            }

            // Focus is cleared whether or not the refetch succeeds, so the next present() does not
            // refetch it again.
            modifyStateDirect { current -> (current as? PublishedItemsState)?.copy(focusedPost = null) ?: current }
        }

        // A post unpublished from its sheet reloads the list as Refresh does, while this session lasts.
        contentUpdates().updates.consumeEachSuspending(coroutineContext) { update(dataSourceState) }

        consume {
            // Each intent first clears focusedPost, using the state as it was when the intent
            // arrived.
            for (intent in this) {
                (state as? PublishedItemsState)?.let { itemsState ->
                    modifyStateDirect { itemsState.copy(focusedPost = null) }
                }

                // The when takes the first matching branch, so the specific cases must stay above
                // the is PublishedNav catch-all for any of them that are also navigations.
                when (intent) {
                    is UserIntent -> {
                        // A UserIntent for the signed-in user is dropped; any other user id goes
                        // out.
                        if (!isCurrentUser(authInteractor, intent.userId)) {
                            enqueue(intent)
                        }
                    }
                    is FocusIntent -> {
                        (state as? PublishedItemsState)?.let { s ->
                            modifyStateDirect { s.copy(focusedPost = intent.post) }
                        }

                        // Focus is recorded before the intent goes out, so it is already set if
                        // present() runs again.
                        enqueue(intent)
                    }
                    is Action -> enqueue(intent)
                    is PostItem -> recolorThis(intent.post)
                    // The other navigations (post options, sign in) go straight out.
                    is PublishedNav -> enqueue(intent)
                    // Both read dataSourceState at call time, so they act on the latest source.
                    Refresh -> update(dataSourceState)
                    LoadMore -> loadMore(dataSourceState)
                    is LikeIntent -> DeferredEither {
                        val likeResult = DeferredEither(socialInteractor.like(intent.like, intent.post))
                        // The list edit below comes after the like result is bound within this
                        // block, which ends with pure(Unit).
                        bind(likeResult)

                        val dataState = dataSourceState
                        AppScope.launch {
                            // withLike builds the updated copy of intent.post for replacePost to
                            // swap in.
                            val newLce = dataState.replacePost(intent.post, intent.post.withLike(intent.like))
                            store(dataState.transform(newLce))
                            dataState.setState(newLce)
                        }
                        pure(Unit)
                    }
                }
            }
        }
    }

    private fun PresentScope.recolorThis(post: Post) {
        // A post without a library item enqueues no action.
        val libraryItemId = post.libraryItemId ?: return
        // The lookup result is obtained here and awaited only inside the async block below.
        val metaResult = libraryRepo.get(listOf(libraryItemId))

        // The job runs in a new scope on Dispatchers.Default rather than the present scope, with
        // its body on Dispatchers.IO.
        DeferredEither(
            CoroutineScope(Dispatchers.Default)
                .async(Dispatchers.IO) {
                    // The first metadata entry for the single requested id is passed to
                    // resolveUnlockAction, which picks Recolor, Unlock, Edit, ViewColored or the
                    // Unavailable fallback, and that Action is enqueued.
                    metaResult
                        .await()
                        .map { meta ->
                            enqueue(
                                meta.first().resolveUnlockAction(
                                    Action::Recolor,
                                    Action::Unlock,
                                    Action::Edit,
                                    Action::ViewColored,
                                    fallback = Action::Unavailable
                                )
                            )
                        }
                }
        )
    }

    // Replaces the first occurrence of [post] in the loaded items with [newPost].
    private fun DataSourceState<AppError, Post, PublishedState>.replacePost(post: Post, newPost: Post): Lce<AppError, List<Post>> {
        // Local helper so each Lce branch applies the same two-argument replacing with post and
        // newPost.
        fun List<Post>.replacing() = replacing(post, newPost)

        // Only loaded content is rewritten: for Loading and Refreshing the previous Content is
        // replaced, the error is kept and a null previous stays null; as an expression without
        // else, this when must cover every Lce case.
        return when (val lce = state) {
            is Content -> Content(lce.content.replacing())
            is Loading -> Loading(lce.previous?.let { Content(it.content.replacing()) }, lce.error)
            is Refreshing -> Refreshing(lce.previous?.let { Content(it.content.replacing()) }, lce.error)
        }
    }
}
