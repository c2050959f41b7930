/*
 * Bundles the repositories, interactors, uploader and event logger that the My Works screen and
 * its tabs use, so one object can stand in for many constructor arguments. Each dependency is
 * exposed as a read-only property exactly as it was passed, except the logger, which is re-typed
 * on the way in.
 */
package com.rensazo.recolor.app.myworks

import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.moderation.ModerationRepo
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import unnamed.LibraryMetricsRepo
import com.rensazo.recolor.domain.content.ContentRepo

/**
 * The constructor takes the logger as a plain parameter, not a property, so only the re-typed
 * logger below is visible to callers.
 */
class MyWorksContext(
        val giftRepo: GiftRepo,
        val tokenRepo: TokenRepo,
        val coloredPicturesRepo: ColoredPicturesRepo,
        val userRepo: UserRepo,
        val settingsRepo: SettingsRepo,
        val authInteractor: AuthInteractor,
        val moderationRepo: ModerationRepo,
        val userLibraryRepo: UserLibraryRepo,
        val libraryRepo: LibraryRepo,
        val profileInteractor: ProfileInteractor,
        val moderationInteractor: ModerationInteractor,
        val socialInteractor: SocialInteractor,
        val userContentInteractor: UserContentInteractor,
        val userRestrictionsRepo: UserRestrictionsRepo,
        val uploader: Uploader,
        val inAppBillingRepo: InAppBillingRepo,
        // The imported tab's import navigation: the remote import lock and the scans counted against the quota.
        val remoteConfigRepo: RemoteConfigRepo,
        val libraryMetricsRepo: LibraryMetricsRepo,
        // The published tab reloads a post opened from it.
        val contentRepo: ContentRepo,
        logger: EventLogger<in Event>
) {
    /**
     * The parameter is EventLogger<in Event>, meaning a logger of Event or any supertype. This
     * cast re-exposes it as EventLogger<Event> so callers can pass any Event to it. Generic
     * arguments are erased at runtime, so the cast does no check there.
     */
    @Suppress("UNCHECKED_CAST")
    val logger = logger as EventLogger<Event>
}
