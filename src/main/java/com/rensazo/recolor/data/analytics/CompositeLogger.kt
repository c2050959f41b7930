/*
 * Forwards UI events to Firebase Analytics and to a second sink, attaching account and usage
 * properties read from several repositories to each one. track hands each event to a coroutine
 * actor on Dispatchers.Default, which handles events one at a time in arrival order. For each
 * event the actor loads a fresh set of properties and converts the event with them before logging.
 * If the properties fail to load, the event is dropped.
 */
package com.rensazo.recolor.data.analytics

import android.content.Context
import com.facebook.appevents.o
import com.google.firebase.analytics.FirebaseAnalytics
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.pair
import com.rensazo.recolor.domain.util.functional.deferredeither.toEitherIO
import com.rensazo.recolor.util.system.getAdvertisingId
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import unnamed.AccountProperties
import unnamed.AuthInteractor
import unnamed.ColoredPicturesRepo
import unnamed.Counts
import unnamed.EventProperties
import unnamed.LibraryRepo
import unnamed.Logger
import unnamed.RetentionRepo
import unnamed.SettingsRepo
import unnamed.UiEvent
import unnamed.UnlockRepo
import unnamed.orNull
import unnamed.toEvent

private class CompositeLogger(
    private val firebase: FirebaseAnalytics,
    private val facebook: o,
    private val applicationContext: Context,
    private val authInteractor: AuthInteractor,
    private val settings: SettingsRepo,
    private val retention: RetentionRepo,
    private val coloredPictures: ColoredPicturesRepo,
    private val unlockRepo: UnlockRepo,
    private val library: LibraryRepo
) : Logger<UiEvent> {

    override fun track(event: UiEvent) {
        actor.e(event)
    }

    /**
     * This is a getter, not a stored value, so each access builds a new DeferredEither and every
     * consumed event gets properties read at that moment.
     */
    private val properties: DeferredEither<UnexpectedError, EventProperties>
        get() = with(DeferredEither.invoke<UnexpectedError>()) {

            // The advertising-id lookup passes through toEitherIO and pair so that it fits the
            // same UnexpectedError-typed map as the three retention values.
            val account = map(
                getAdvertisingId(applicationContext).toEitherIO()
                    .flatMap { pair(it, UnexpectedError) },
                retention.installDays(),
                retention.sessionCount(),
                retention.hasRated()
            ) { advertisingId, installDays, sessionCount, hasRated ->
                AccountProperties(advertisingId, installDays, sessionCount, hasRated)
            }

            // Unlocks are counted by list size. For example, three unlocked pictures give unlocks
            // = 3.
            val counts = map(
                unlockRepo.unlockedPictures().map(List<*>::size),
                coloredPictures.coloredCount(),
                coloredPictures.savedCount(),
                retention.launchCount(),
                coloredPictures.sharedCount(),
                library.libraryCount()
            ) { unlocks, colors, saves, launches, shares, libraries ->
                Counts(unlocks, colors, saves, launches, shares, libraries)
            }

            // Joins the two groups into the EventProperties that toEvent takes.
            map(account, counts) { a, c -> EventProperties(a, c) }
        }

    /**
     * A single consumer coroutine with a buffer of 10 events, so logging never runs on the caller
     * of track and events are processed strictly one after another.
     */
    private val actor =
        CoroutineScope(Dispatchers.Default).actor<UiEvent>(EmptyCoroutineContext, capacity = 10) {

            consumeEach {
                // Events whose properties fail to load are dropped
                properties.await().orNull()?.let { properties ->

                    it.toEvent(properties)
                        ?.let { event ->
                            firebase.logEvent(
                                event.name(),
                                event.bundle()
                            )
                        }

                    // The event is converted again for this sink. A null conversion skips only the
                    // sink it belongs to.
                    it.toEvent(properties)
                        ?.let { event -> facebook.c(event.name(), event.bundle()) }
                }
            }
        }
}
