package com.rensazo.recolor.app.myworks

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup as combinedUser
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.app.myworks.MyWorksNav as Event
import com.rensazo.recolor.app.util.arch.relay.Input as EventSink
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.app.myworks.MyWorksIntent as Intent
import com.rensazo.recolor.domain.util.functional.or.First as Left
import com.rensazo.recolor.app.myworks.ViewLocation as Load
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.app.rating.ReviewRepo
import com.rensazo.recolor.domain.util.functional.or.Second as Right
import com.rensazo.recolor.app.myworks.MyWorksState as State
import unnamed.UpdateMark
import unnamed.UserData
import unnamed.hasFreeTrial
import kotlinx.coroutines.CompletableDeferred
import unnamed.rightOrNull
import com.rensazo.recolor.app.presentation.content as toUserData

private typealias PresenterScope = IntentInput<Intent, State, Event>

/**
 * Presents the My Works screen, combining the signed-in user, subscription and offer status, and
 * an optional review prompt into one state.
 */
internal class MyWorksPresenter(
        private val authInteractor: AuthInteractor,
        private val inAppBillingRepo: InAppBillingRepo,
        private val location: MyWorksLocation,
        private val reviewEnabled: Boolean,
        private val reviewRepo: ReviewRepo,
        private val remoteConfigRepo: RemoteConfigRepo
) : Presenter<Intent, State, Event>() {
  fun getInteractor() = authInteractor

  /**
   * Seeds the state with the current user before any user updates arrive, using null when
   * combinedUser has no right value.
   */
  override var state: State = State(user = UserData(getInteractor().combinedUser().rightOrNull()))

  /**
   * A user update that yields no user data resets the state to an empty UserData instead of
   * keeping the previous user.
   */
  private val userState = orState({ CompletableDeferred(getInteractor().combinedUser()) }, null) {
    copy(user = it.toUserData() ?: UserData(null))
  }

  override suspend fun doAttach(scope: EventSink<State, Event>) {
    with(scope) { userState.refresh() }

    scope.navigate(Load(location))
  }

  override suspend fun start(w: PresenterScope) = w.present()

  private suspend fun PresenterScope.present() {
    DeferredEither {
      val hasAnySubscription = inAppBillingRepo.hasAnySubscription().bind()

      // Casts the billing repo to RecolorBillingClient, so present fails if it is given any other
      // InAppBillingRepo.
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient).hasFreeTrial().bind()

      // A failed active offer lookup counts as no active offer
      val isActiveOfferOn = inAppBillingRepo.hasActiveOffer(remoteConfigRepo.config().activeOfferTag)
              .catch { false }
              .bind()

      // Renders inside the state update so the screen shows exactly the state that is stored.
      stateActor.trySend {
        val newState = it.copy(
          showSubscriptionButton = !hasAnySubscription,
          hasUsedTrial = hasUsedTrial,
          isActiveOfferOn = isActiveOfferOn,
          activeOffer = UpdateMark()
        )

        this@present.render(newState)

        newState
      }

      pure(Unit)
    }

    // Runs as a separate block so a failed subscription lookup does not block the review prompt.
    DeferredEither {
      val shouldReview = reviewRepo.shouldShowReviewPopup(reviewEnabled).bind()

      // Review is emitted only when shouldReview is true. Otherwise nothing is emitted.
      pure(Review.takeIf { shouldReview }?.let { this@present.navigate(it) })
    }

    userState.refresh()

    consumeEach { intent ->
      navigate(
        when (intent) {
          is Event -> intent
          // Followers/following intents are forwarded with the current user's id
          ViewFollowers -> when (val user = getInteractor().combinedUser()) {
            is Left -> SignIn
            is Right -> ViewFollowersNav(user.value.id)
            is Both -> ViewFollowersNav(user.second.id)
          }
          // Without a user (Left), the intent becomes SignIn rather than a following list with no
          // id.
          ViewFollowing -> when (val user = getInteractor().combinedUser()) {
            is Left -> SignIn
            is Right -> ViewFollowingNav(user.value.id)
            is Both -> ViewFollowingNav(user.second.id)
          }
          // The gifts are not this presenter's: nothing to navigate to.
          UpdateGiftTime -> return@consumeEach
        }
      )
    }
  }
}

/**
 * The My Works root's presenter over the tab's context; the review prompt (for a new subscriber) and the active
 * offer tag come from the app's review and remote config repos, which the context does not hold.
 */
fun myWorksPresenter(
        context: MyWorksContext,
        location: MyWorksLocation,
        newlySubscribed: Boolean,
        reviewRepo: ReviewRepo,
        remoteConfigRepo: RemoteConfigRepo
): Presenter<Intent, State, Event> =
        MyWorksPresenter(context.authInteractor, context.inAppBillingRepo, location, newlySubscribed, reviewRepo, remoteConfigRepo)
