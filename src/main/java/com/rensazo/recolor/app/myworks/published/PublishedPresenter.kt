package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.syntax.resolveAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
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
import unnamed.Action
import unnamed.AppScope
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.AuthResult
import unnamed.ContentRepository
import unnamed.Failed
import unnamed.FocusIntent
import unnamed.LibraryRepository
import unnamed.LikeIntent
import unnamed.LoadMore
import unnamed.Loaded
import unnamed.Loading
import unnamed.PostItem
import unnamed.PresentScope
import unnamed.PublishedItemsState
import unnamed.Refresh
import unnamed.SignedOut
import unnamed.SocialInteractor
import unnamed.UserIntent
import unnamed.UserNone
import unnamed.UserRepository

class PublishedPresenter(
    private val userRepo: UserRepository,
    private val authInteractor: AuthInteractor,
    private val socialInteractor: SocialInteractor,
    private val libraryRepo: LibraryRepository,
    private val contentRepo: ContentRepository
) : Presenter<PublishedState>() {
    /**
     * The first state follows the sign-in result: any user yields a loading item list, none yields
     * SignedOut.
     */
    override var state: PublishedState = when (combineUserWithSemigroup(authInteractor)) {
        is AuthResult.Success, is AuthResult.Both -> PublishedItemsState(Loading())
        is AuthResult.Failure -> SignedOut
    }

    /**
     * Starts signed out until present() picks the source for the current user.
     */
    private var dataSourceState = signedOutState()

    private fun signedOutState() = UserNone.state { SignedOut }

    private fun signedInState(userId: String) =
        userRepo.observeUser(userId).state { PublishedItemsState(it) }

    private fun replaceDataSourceState(dataState: DataSourceState) {
        dataSourceState.cancel()
        dataSourceState = dataState
    }

    override suspend fun PresentScope.present() {
        val query = combineUserWithSemigroup(authInteractor)
            .map(User::id)

        val newState = when (query) {
            is AuthResult.Failure -> signedOutState()
            is AuthResult.Success -> signedInState(query.value)
            is AuthResult.Both -> signedInState(query.right)
        }

        // The new source is shown first and only then does it replace the old one, whose cancel
        // stops its updates.
        update(newState)
        replaceDataSourceState(newState)

        (state as? PublishedItemsState)?.let { itemsState ->
            val focusedPost = itemsState.focusedPost

            if (focusedPost != null) {
                // A focused post's content is reloaded so a post changed elsewhere is shown fresh;
                // a failed load leaves the list untouched.
                contentRepo.loadPostContent(focusedPost.authorId, focusedPost.id)
                    .await()
                    .map { newPost ->
                        val dataState = dataSourceState
                        launch(AppScope) {
                            val newLce = dataState.replacePost(focusedPost, newPost)
                            // The patched list is stored before the source's own state is set, so
                            // both hold the same replaced post.
                            store(dataState.transform(newLce))
                            dataState.setState(newLce)
                        }
                    }
            }

            // Focus is one-shot: it is cleared after the reload so later presents do not fetch the
            // same post again.
            modifyStateDirect { itemsState.copy(focusedPost = null) }
        }

        consume {
            for (intent in this) {
                (state as? PublishedItemsState)?.let { itemsState ->
                    modifyStateDirect { itemsState.copy(focusedPost = null) }
                }

                when (intent) {
                    is UserIntent -> {
                        // Tapping the current user's own profile is swallowed rather than
                        // forwarded.
                        if (!isCurrentUser(authInteractor, intent.userId)) {
                            enqueue(intent)
                        }
                    }
                    is FocusIntent -> {
                        (state as? PublishedItemsState)?.let { s ->
                            modifyStateDirect { s.copy(focusedPost = intent.post) }
                        }

                        enqueue(intent)
                    }
                    is Action -> enqueue(intent)
                    is PostItem -> recolorThis(intent.post)
                    Refresh -> update(dataSourceState)
                    LoadMore -> loadMore(dataSourceState)
                    is LikeIntent -> DeferredEither.binding<Unit> {
                        val likeResult = socialInteractor.toggleLike(intent.liked, intent.post)
                        bind(likeResult)

                        val dataState = dataSourceState
                        launch(AppScope) {
                            val newLce = dataState.replacePost(intent.post, intent.post.withLike(intent.liked))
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
        // Posts without a library item cannot be recolored, so nothing is enqueued.
        val libraryItemId = post.libraryItemId ?: return
        val metaResult = libraryRepo.fetchMetaData(listOf(LibraryItemName(libraryItemId)))

        DeferredEither(
            CoroutineScope(Dispatchers.Default)
                .async(Dispatchers.IO) {
                    metaResult
                        .await()
                        .map { meta ->
                            enqueue(
                                meta.first().resolveAction(
                                    Action::Recolor,
                                    Action::Unlock,
                                    Action::Edit,
                                    Action::ViewColored,
                                    fromFailed = Action::Unavailable
                                )
                            )
                        }
                }
        )
    }

    // Replaces the first occurrence of [post] in the loaded items with [newPost].
    private fun DataSourceState.replacePost(post: Post, newPost: Post): Lce<*, *> {
        // Loading and Failed keep earlier loaded items, so those are patched too; posts absent
        // from the list leave it as is.
        fun List<Post>.replacing() = replacing(post, newPost)

        return when (val lce = state) {
            is Loaded -> Loaded(lce.items.replacing())
            is Loading -> Loading(lce.loaded?.let { Loaded(it.items.replacing()) }, lce.extra)
            is Failed -> Failed(lce.loaded?.let { Loaded(it.items.replacing()) }, lce.error)
        }
    }
}
