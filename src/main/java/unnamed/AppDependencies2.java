/*
 * Holds a fixed set of twenty-one app repositories, interactors and helpers so they can be passed
 * around as one object. The constructor rejects a null argument for any of them and then stores
 * each in a final field. The getters hand back those stored references unchanged. Nothing is
 * created, cached or replaced here: the object only carries what its caller built, so its contents
 * stay the same for its whole life.
 */
package unnamed;

import com.rensazo.recolor.app.rating.ReviewRepo;
import com.rensazo.recolor.data.analytics.AnalyticsLogger;
import com.rensazo.recolor.data.prefs.Prefs;
import com.rensazo.recolor.data.retention.RetentionRepo;
import com.rensazo.recolor.data.settings.SettingsRepo;
import com.rensazo.recolor.data.settings.UserProfileRepo;
import com.rensazo.recolor.domain.auth.AuthInteractor;
import com.rensazo.recolor.domain.content.ContentRepo;
import com.rensazo.recolor.domain.library.LibraryRepo;
import com.rensazo.recolor.domain.moderation.ModerationInteractor;
import com.rensazo.recolor.domain.moderation.ModerationRepo;
import com.rensazo.recolor.domain.publishing.UserContentInteractor;
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo;
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo;
import com.rensazo.recolor.domain.social.SocialInteractor;
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo;
import com.rensazo.recolor.domain.upload.Uploader;
import com.rensazo.recolor.domain.users.UserRepo;

import kotlin.jvm.internal.Intrinsics;

/**
 * No method writes to the fields after construction, so every reader of one instance sees the same
 * set of dependencies.
 */
public final class AppDependencies2 {
    /**
     * Fields follow the constructor's parameter order. Adding a dependency means adding a field, a
     * constructor parameter, a null check and an assignment, and every caller of the constructor
     * must then pass the new argument at the matching position.
     */
    private final ColoredPicturesRepo coloredPicturesRepo;
    private final UserRepo userRepo;
    private final ReviewRepo reviewRepo;
    private final LibraryRepo libraryRepo;
    private final UserProfileRepo userProfileRepo;
    private final AuthInteractor authInteractor;
    private final ModerationRepo moderationRepo;
    private final ModerationInteractor moderationInteractor;
    private final SocialInteractor socialInteractor;
    private final UserManagementInteractor userManagementInteractor;
    private final UserContentInteractor userContentInteractor;
    private final UserRestrictionsRepo userRestrictionsRepo;
    private final RetentionRepo retentionRepo;
    private final RemoteConfigRepo remoteConfigRepo;
    private final Uploader uploader;
    private final InAppBillingRepo inAppBillingRepo;
    private final DriveSyncScheduler driveSyncScheduler;
    private final Prefs prefs;
    private final AnalyticsLogger logger;
    private final SettingsRepo settingsRepo;
    private final ContentRepo contentRepo;

    /**
     * All twenty-one arguments are required, with no overload or default, so each caller must
     * supply a complete set in this exact order.
     */
    public AppDependencies2(ColoredPicturesRepo coloredPicturesRepo, UserRepo userRepo, ReviewRepo reviewRepo, LibraryRepo libraryRepo, UserProfileRepo userProfileRepo, AuthInteractor authInteractor, ModerationRepo moderationRepo, ModerationInteractor moderationInteractor, SocialInteractor socialInteractor, UserManagementInteractor userManagementInteractor, UserContentInteractor userContentInteractor, UserRestrictionsRepo userRestrictionsRepo, RetentionRepo retentionRepo, RemoteConfigRepo remoteConfigRepo, Uploader uploader, InAppBillingRepo inAppBillingRepo, DriveSyncScheduler driveSyncScheduler, Prefs prefs, AnalyticsLogger logger, SettingsRepo settingsRepo, ContentRepo contentRepo) {
        // Every null check runs before any field is assigned, so a null argument makes the
        // constructor throw and no partly filled instance is ever produced. The string given to
        // each check is the parameter name reported in that exception.
        Intrinsics.checkNotNullParameter(coloredPicturesRepo, "coloredPicturesRepo");
        Intrinsics.checkNotNullParameter(userRepo, "userRepo");
        Intrinsics.checkNotNullParameter(reviewRepo, "reviewRepo");
        Intrinsics.checkNotNullParameter(libraryRepo, "libraryRepo");
        Intrinsics.checkNotNullParameter(userProfileRepo, "userProfileRepo");
        Intrinsics.checkNotNullParameter(authInteractor, "authInteractor");
        Intrinsics.checkNotNullParameter(moderationRepo, "moderationRepo");
        Intrinsics.checkNotNullParameter(moderationInteractor, "moderationInteractor");
        Intrinsics.checkNotNullParameter(socialInteractor, "socialInteractor");
        Intrinsics.checkNotNullParameter(userManagementInteractor, "userManagementInteractor");
        Intrinsics.checkNotNullParameter(userContentInteractor, "userContentInteractor");
        Intrinsics.checkNotNullParameter(userRestrictionsRepo, "userRestrictionsRepo");
        Intrinsics.checkNotNullParameter(retentionRepo, "retentionRepo");
        Intrinsics.checkNotNullParameter(remoteConfigRepo, "remoteConfigRepo");
        Intrinsics.checkNotNullParameter(uploader, "uploader");
        Intrinsics.checkNotNullParameter(inAppBillingRepo, "inAppBillingRepo");
        Intrinsics.checkNotNullParameter(driveSyncScheduler, "driveSyncScheduler");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(settingsRepo, "settingsRepo");
        Intrinsics.checkNotNullParameter(contentRepo, "contentRepo");
        // Stores the references as given, without wrapping or copying, so any state inside those
        // objects is shared with everything else that holds the same references.
        this.coloredPicturesRepo = coloredPicturesRepo;
        this.userRepo = userRepo;
        this.reviewRepo = reviewRepo;
        this.libraryRepo = libraryRepo;
        this.userProfileRepo = userProfileRepo;
        this.authInteractor = authInteractor;
        this.moderationRepo = moderationRepo;
        this.moderationInteractor = moderationInteractor;
        this.socialInteractor = socialInteractor;
        this.userManagementInteractor = userManagementInteractor;
        this.userContentInteractor = userContentInteractor;
        this.userRestrictionsRepo = userRestrictionsRepo;
        this.retentionRepo = retentionRepo;
        this.remoteConfigRepo = remoteConfigRepo;
        this.uploader = uploader;
        this.inAppBillingRepo = inAppBillingRepo;
        this.driveSyncScheduler = driveSyncScheduler;
        this.prefs = prefs;
        this.logger = logger;
        this.settingsRepo = settingsRepo;
        this.contentRepo = contentRepo;
    }

    /**
     * Each getter returns the exact object stored by the constructor, the same reference on every
     * call, and never null because of the checks in the constructor.
     */
    public final AuthInteractor getAuthInteractor() {
        return this.authInteractor;
    }

    /**
     * Picture persistence and lookups go through the repo supplied at construction; this holder
     * adds no caching of its own.
     */
    public final ColoredPicturesRepo getColoredPicturesRepo() {
        return this.coloredPicturesRepo;
    }

    public final ContentRepo getContentRepo() {
        return this.contentRepo;
    }

    /**
     * Scheduling state lives in the scheduler object itself; this getter only exposes the instance
     * passed in.
     */
    public final DriveSyncScheduler getDriveSyncScheduler() {
        return this.driveSyncScheduler;
    }

    /**
     * Billing calls reach the single repo instance given to the constructor, so every caller
     * shares its state.
     */
    public final InAppBillingRepo getInAppBillingRepo() {
        return this.inAppBillingRepo;
    }

    public final LibraryRepo getLibraryRepo() {
        return this.libraryRepo;
    }

    /**
     * The getter is named after the constructor's logger parameter, and its return type is
     * AnalyticsLogger.
     */
    public final AnalyticsLogger getLogger() {
        return this.logger;
    }

    public final ModerationInteractor getModerationInteractor() {
        return this.moderationInteractor;
    }

    public final ModerationRepo getModerationRepo() {
        return this.moderationRepo;
    }

    /**
     * Returns the shared preferences object, so reads and writes through it by different callers
     * act on one instance.
     */
    public final Prefs getPrefs() {
        return this.prefs;
    }

    /**
     * Remote configuration values are read through the repo supplied at construction, never
     * through a copy.
     */
    public final RemoteConfigRepo getRemoteConfigRepo() {
        return this.remoteConfigRepo;
    }

    public final RetentionRepo getRetentionRepo() {
        return this.retentionRepo;
    }

    public final ReviewRepo getReviewRepo() {
        return this.reviewRepo;
    }

    public final SettingsRepo getSettingsRepo() {
        return this.settingsRepo;
    }

    public final SocialInteractor getSocialInteractor() {
        return this.socialInteractor;
    }

    /**
     * Every caller gets the same uploader, so any work it tracks is shared across all users of
     * this holder.
     */
    public final Uploader getUploader() {
        return this.uploader;
    }

    public final UserContentInteractor getUserContentInteractor() {
        return this.userContentInteractor;
    }

    public final UserProfileRepo getUserProfileRepo() {
        return this.userProfileRepo;
    }

    /**
     * Returns the user repo that was checked for null and stored by the constructor.
     */
    public final UserRepo getUserRepo() {
        return this.userRepo;
    }

    public final UserRestrictionsRepo getUserRestrictionsRepo() {
        return this.userRestrictionsRepo;
    }
}
