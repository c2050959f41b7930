package com.rensazo.recolor.app.myworks

import com.rensazo.recolor.app.syntax.AuthInteractorSyntax
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.combinedUser
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.Both
import unnamed.Event
import unnamed.EventSink
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.Intent
import unnamed.Left
import unnamed.Load
import unnamed.PresenterScope
import unnamed.RecolorBillingClient
import unnamed.RemoteConfigRepo
import unnamed.Review
import unnamed.ReviewRepo
import unnamed.Right
import unnamed.State
import unnamed.Subscribe
import unnamed.SubscribeForUser
import unnamed.Unsubscribe
import unnamed.UnsubscribeForUser
import unnamed.UpdateMark
import unnamed.UserData
import unnamed.UserMissing
import unnamed.rightOrNull
import unnamed.toUserData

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
) : Presenter<State, Event, Intent>(), AuthInteractorSyntax {
  override fun getInteractor() = authInteractor

  /**
   * Seeds the state with the current user before any user updates arrive, using null when
   * combinedUser has no right value.
   */
  override var state: State = State(UserData(getInteractor().combinedUser().rightOrNull()))

  /**
   * A user update that yields no user data resets the state to an empty UserData instead of
   * keeping the previous user.
   */
  private val userState = userState {
    copy(user = it.toUserData() ?: UserData(null))
  }

  override suspend fun initialize(scope: EventSink) {
    scope.observe(userState)

    scope.emit(Load(location))
  }

  override suspend fun PresenterScope.present() {
    DeferredEither {
      val hasAnySubscription = hasAnySubscription(inAppBillingRepo).bindAgain()

      // Casts the billing repo to RecolorBillingClient, so present fails if it is given any other
      // InAppBillingRepo.
      val hasUsedTrial = (inAppBillingRepo as RecolorBillingClient<*>).hasFreeTrial().bindAgain()

      // A failed active offer lookup counts as no active offer
      val isActiveOfferOn = hasActiveOffer(inAppBillingRepo, remoteConfigRepo.activeOffer().value)
              .handleError { false }
              .bindAgain()

      // Renders inside modifyState so the screen shows exactly the state that is stored.
      modifyState {
        val newState = it.copy(
          showSubscribe = !hasAnySubscription,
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
      val shouldReview = reviewRepo.shouldReview(reviewEnabled).bindAgain()

      // Review is emitted only when shouldReview is true. Otherwise nothing is emitted.
      pure(Review.takeIf { shouldReview }?.let { this@present.emit(it) })
    }

    observe(userState)

    consumeEach { intent ->
      emit(
        when (intent) {
          is Event -> intent
          // Subscription intents are forwarded with the current user's id
          Subscribe -> when (val user = getInteractor().combinedUser()) {
            is Left -> UserMissing
            is Right -> SubscribeForUser(user.value.id)
            is Both -> SubscribeForUser(user.right.id)
          }
          // Without a user (Left), the intent becomes UserMissing rather than an unsubscribe with
          // no id.
          Unsubscribe -> when (val user = getInteractor().combinedUser()) {
            is Left -> UserMissing
            is Right -> UnsubscribeForUser(user.value.id)
            is Both -> UnsubscribeForUser(user.right.id)
          }
        }
      )
    }
  }
}
