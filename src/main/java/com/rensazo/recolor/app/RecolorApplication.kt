/*
 * Builds the app's object graph once per process and hands it to screens and background jobs.
 * onCreate runs a fixed sequence: WorkManager, logging, the ad and social SDKs, then
 * initEssentials, job creators, initRepos, the first-session log, initContexts and the data
 * migration. Each stage's constructors read fields that earlier stages assigned, so reading a
 * lateinit field before its stage throws UninitializedPropertyAccessException. Most fields have
 * private setters, so only this class assigns them. The nullable driveInteractor field holds the
 * Drive connection, which connectDrive and disconnectDrive switch along with the sync scheduler.
 * The companion keeps the application Context for code that has no Application reference.
 */
package com.rensazo.recolor.app

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.evernote.android.job.JobManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.rensazo.recolor.app.drive.DriveSyncJobSchedulerImpl
import com.rensazo.recolor.app.drive.createDrive
import com.rensazo.recolor.app.drive.createDriveRepo
import com.rensazo.recolor.app.notifications.toScheduler
import com.rensazo.recolor.app.rating.ReviewRepoKt.createReviewRepo
import com.rensazo.recolor.data.activity.NewsRepoKt.createNewsRepo
import com.rensazo.recolor.data.analytics.createLogger
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.banners.createBannerRepo
import com.rensazo.recolor.data.content.ContentRepoKt.createContentRepo
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.data.db.createSyncDb
import com.rensazo.recolor.data.data.json.LibraryNotificationContext
import com.rensazo.recolor.data.data.json.createLibraryNotificationContext
import com.rensazo.recolor.data.data.migration.migrateToNewest as migrate
import com.rensazo.recolor.data.drive.DriveInteractor
import com.rensazo.recolor.data.drive.DriveRepo
import com.rensazo.recolor.data.drive.createDbSync
import com.rensazo.recolor.data.drive.createDriveInteractor
import com.rensazo.recolor.data.effects.createEffectsRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gdpr.GdprRepoKt.createGdprRepo
import com.rensazo.recolor.data.library.LibraryErrorsKt.createBinaryRepo
import com.rensazo.recolor.data.library.DrawingRepoKt.createDrawingRepo
import com.rensazo.recolor.data.library.LibraryMetricsKt.createLibraryMetricsRepo
import com.rensazo.recolor.data.library.createLibraryRepo
import com.rensazo.recolor.data.library.PromotedContentRepoKt.createPromotedContentRepo
import com.rensazo.recolor.data.moderation.ModerationInteractorKt.createModerationInteractor
import com.rensazo.recolor.data.moderation.ModerationRepoKt.createModerationRepo
import com.rensazo.recolor.data.notifications.LibraryNotificationsRepoKt.createLibraryNotificationsRepo
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.publishing.UserContentInteractorKt.createUserContentInteractor
import com.rensazo.recolor.data.retention.RetentionMetricsRepoKt.createRetentionMetricsRepo
import com.rensazo.recolor.data.retention.RetentionRepoKt.createRetentionRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.retention.UnlockRepoKt.createUnlockRepo
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.data.settings.UserProfileRepoKt.createUserProfileRepo
import com.rensazo.recolor.data.silo.SiloRepoKt.createSiloRepo
import com.rensazo.recolor.data.social.SocialInteractorKt.createSocialInteractor
import com.rensazo.recolor.data.social.SocialRepoKt.createSocialRepo
import com.rensazo.recolor.data.subscriptions.BillingClientWrapper
import com.rensazo.recolor.data.subscriptions.createSubscriptionInteractor
import com.rensazo.recolor.data.users.management.createUserManagementInteractor
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.util.coroutines.invoke as launchGlobally
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.runBlocking
import com.rensazo.recolor.app.activity.ActivityContext
import com.rensazo.recolor.domain.ads.Advertiser as AdsInteractor
import com.rensazo.recolor.data.analytics.AnalyticsLogger
import com.rensazo.recolor.data.ApiContext
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.AppDatabase
import unnamed.AppLogTree
import unnamed.AuthContext
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.banners.BannerRepo
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient as BillingRepo
import com.rensazo.recolor.domain.library.BinaryRepo
import com.rensazo.recolor.app.navigation.BottomBarContext
import unnamed.ColoredPicturesContext
import unnamed.ColoredPicturesMetricsRepo
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.app.gdpr.ConsentContext
import com.rensazo.recolor.domain.content.ContentRepo
import unnamed.DbSync
import com.rensazo.recolor.domain.library.DrawingRepo
import unnamed.DriveCredential
import unnamed.DriveSyncJobCreator
import unnamed.AppDependencies2
import unnamed.DriveSyncScheduler
import com.rensazo.recolor.app.editor.EditorContext
import com.rensazo.recolor.domain.premium.FeatureRepo
import unnamed.FinalizeContext
import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.data.gdpr.GdprRepo
import com.rensazo.recolor.app.home.HomeContext
import unnamed.LibraryMetricsRepo
import unnamed.LibraryNotificationConfig
import unnamed.notificationIcon
import com.rensazo.recolor.data.retention.LibraryNotificationScheduler
import com.rensazo.recolor.domain.notifications.LibraryNotificationsRepo
import com.rensazo.recolor.data.library.LibraryRepoImpl
import unnamed.LibraryRepoContext
import com.rensazo.recolor.data.library.isEmpty
import unnamed.LoggerContext
import timber.log.Timber as Logs
import unnamed.MigrationContext
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.moderation.ModerationRepo
import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.data.activity.NewsRepo
import unnamed.NightModeKey
import com.rensazo.recolor.app.notifications.NotificationJobCreator
import unnamed.NotifyMeDialogContext
import com.rensazo.recolor.domain.profile.ProfileInteractor
import unnamed.ProfileSettingsContext
import unnamed.PromotedContentContext
import com.rensazo.recolor.data.library.PromotedContentRepo
import unnamed.PromotedContentRepoContext
import unnamed.PublishJobCreator
import unnamed.PublishingContext
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import unnamed.RatingContext
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.app.retention.RetentionContext
import com.rensazo.recolor.data.retention.RetentionMetricsRepo
import com.rensazo.recolor.data.retention.RetentionRepo
import com.rensazo.recolor.app.rating.ReviewRepo
import com.rensazo.recolor.app.rating.FallbackReviewRepoImpl
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.silo.SiloRepo
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.social.SocialRepo
import unnamed.SubscriptionInteractor
import unnamed.SubscriptionStatusContext
import unnamed.SyncPrefsError
import unnamed.ThemeDialogContext
import com.rensazo.recolor.data.retention.UnlockMetricsRepo
import com.rensazo.recolor.data.retention.UnlockRepo
import unnamed.UnlockRepoContext
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.data.upload.UploaderContext
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import unnamed.UserManagementContext
import unnamed.UserManagementInteractor
import com.rensazo.recolor.data.settings.UserProfileRepo
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import unnamed.backgroundContext
import unnamed.createEffectsContext
import unnamed.createEventPrefs
import unnamed.createFeatureRepo
import unnamed.createLegacyPrefs
import unnamed.createPurchaseInteractor
import unnamed.createRemoteConfigRepo
import unnamed.createSettingsPrefs
import unnamed.createUploader
import unnamed.createUserRepo
import unnamed.createUserRestrictionsRepo
import com.rensazo.recolor.data.upload.storagePathResolver as defaultStorage
import com.rensazo.recolor.app.gallery.silos as gallerySections
import com.rensazo.recolor.app.notifications.GiftNotificationSchedulerImpl
import com.rensazo.recolor.data.analytics.tenjin
import com.rensazo.recolor.data.library.PersistentUserLibraryRepo
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.data.data.json.getConditionalNotificationContext
import com.rensazo.recolor.data.notifications.conditions.EvaluatorContext
import com.rensazo.recolor.data.retention.GiftRepoContext
import com.rensazo.recolor.data.retention.getGiftRepo
import com.rensazo.recolor.data.retention.getTokenRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import java.io.File

/**
 * Every lateinit field below is assigned during onCreate, in the stage that can first supply its
 * dependencies. The two lazy properties are built on first read from whatever those fields hold at
 * that moment.
 */
class RecolorApplication : Application() {
    /**
     * Built in initEssentials from the database. It is read by the logger's context in the same
     * stage and by unlockRepo in initRepos.
     */
    private lateinit var unlockMetricsRepo: UnlockMetricsRepo
    /**
     * Unlike most fields here, its setter is public. initRepos picks between two implementations
     * depending on Play services availability.
     */
    lateinit var reviewRepo: ReviewRepo
    private lateinit var profileInteractor: ProfileInteractor
    private lateinit var userContentInteractor: UserContentInteractor
    private lateinit var socialInteractor: SocialInteractor
    private lateinit var moderationInteractor: ModerationInteractor
    private lateinit var purchaseInteractor: PurchaseInteractor
    /**
     * A BillingClientWrapper assigned in initEssentials after logger and purchaseInteractor, which
     * it takes. It is passed to most repos and contexts below.
     */
    private lateinit var billingClient: BillingRepo

    /**
     * Comes from createAppConfig in initEssentials. Its databaseName names the sync database, and
     * its notificationIcon feeds the library notification config.
     */
    lateinit var appContext: AppContext
        private set

    lateinit var bottomBarContext: BottomBarContext
        private set

    lateinit var homeContext: HomeContext
        private set

    lateinit var galleryContext: GalleryContext
        private set

    lateinit var myWorksContext: MyWorksContext
        private set

    lateinit var activityContext: ActivityContext
        private set

    lateinit var editorContext: EditorContext
        private set

    lateinit var finalizeContext: FinalizeContext
        private set

    lateinit var consentContext: ConsentContext
        private set

    lateinit var promotedContentContext: PromotedContentContext
        private set

    lateinit var ratingContext: RatingContext
        private set

    lateinit var notifyMeDialogContext: NotifyMeDialogContext
        private set

    lateinit var themeDialogContext: ThemeDialogContext
        private set

    lateinit var subscriptionStatusContext: SubscriptionStatusContext
        private set

    lateinit var uploader: Uploader
        private set

    lateinit var unlockRepo: UnlockRepo
        private set

    lateinit var userRestrictionsRepo: UserRestrictionsRepo
        private set

    lateinit var remoteConfigRepo: RemoteConfigRepo
        private set

    lateinit var libraryNotificationsRepo: LibraryNotificationsRepo
        private set

    /**
     * Its setter is public. It is created first in initEssentials because apiContext is derived
     * from it.
     */
    lateinit var eventPrefs: Prefs

    lateinit var authInteractor: AuthInteractor
        private set

    /**
     * Holds the night mode value and feeds auth, the settings repo, the profile settings context
     * and the Drive sync scheduler. The sync database gets a separate store created with
     * SyncPrefsError instead.
     */
    private lateinit var settingsPrefs: Prefs

    lateinit var userManagementInteractor: UserManagementInteractor
        private set

    private lateinit var apiContext: ApiContext

    lateinit var subscriptionInteractor: SubscriptionInteractor
        private set

    private lateinit var database: AppDatabase

    /**
     * Derived from libraryNotificationContext in initContexts, so it is assigned only after that
     * field.
     */
    lateinit var libraryNotificationScheduler: LibraryNotificationScheduler
        private set

    private lateinit var dbSync: DbSync

    lateinit var libraryNotificationContext: LibraryNotificationContext
        private set

    /**
     * What ConditionalNotificationJob reads: the conditions evaluator over the app's prefs, billing and sign-in (as the
     * library notifications' one), with the Expr (de)serializer. Built on first use, once the repos exist.
     */
    val conditionalNotificationContext by lazy {
        // apiContext, billingClient and authInteractor are all set in initEssentials, so the first
        // read must come after that stage. The user library repo here is a new
        // PersistentUserLibraryRepo instance, separate from the userLibraryRepo field.
        getConditionalNotificationContext(apiContext, EvaluatorContext(prefs(), prefs(), prefs(), billingClient, authInteractor,
            PersistentUserLibraryRepo(prefs(), prefs(), prefs())))
    }

    /**
     * Built from the shared ApiRepoContext in initEssentials.
     */
    private lateinit var userRepo: UserRepo

    /**
     * Assigned at the end of initRepos. connectDrive and disconnectDrive toggle it.
     */
    lateinit var driveSyncScheduler: DriveSyncScheduler
        private set

    private lateinit var contentRepo: ContentRepo

    lateinit var logger: AnalyticsLogger
        private set

    private lateinit var binaryRepo: BinaryRepo

    /**
     * Null until connectDrive succeeds, and null again after disconnectDrive, so every reader has
     * to handle the unconnected case.
     */
    var driveInteractor: DriveInteractor? = null
        private set

    private lateinit var drawingRepo: DrawingRepo

    /**
     * Starts false. initRepos sets it to true once libraryRepo reports that the library is not
     * empty. The setter is public.
     */
    var isReady = false

    /**
     * Stores colored pictures under filesDir and in the database. Most screen contexts and the
     * migration share this one instance.
     */
    private lateinit var coloredPicturesRepo: ColoredPicturesRepo
    private lateinit var coloredPicturesMetricsRepo: ColoredPicturesMetricsRepo
    private lateinit var bannerRepo: BannerRepo
    private lateinit var promotedContentRepo: PromotedContentRepo
    /**
     * Kept as the concrete LibraryRepoImpl so that the same object can fill two parameters of
     * EditorContext and the migration context.
     */
    private lateinit var libraryRepo: LibraryRepoImpl
    private lateinit var libraryMetricsRepo: LibraryMetricsRepo
    private lateinit var newsRepo: NewsRepo
    private lateinit var siloRepo: SiloRepo
    /**
     * Public and settable, unlike the other repos. Created in initEssentials from settingsPrefs.
     */
    lateinit var settingsRepo: SettingsRepo
    private lateinit var userProfileRepo: UserProfileRepo
    private lateinit var socialRepo: SocialRepo
    private lateinit var moderationRepo: ModerationRepo
    private lateinit var featureRepo: FeatureRepo
    private lateinit var gdprRepo: GdprRepo
    private lateinit var retentionRepo: RetentionRepo
    /**
     * Public and settable. Built in initEssentials from the database, remote config and
     * eventPrefs, then handed to the logger and to retentionRepo.
     */
    lateinit var retentionMetricsRepo: RetentionMetricsRepo
    private lateinit var giftRepo: GiftRepo
    private lateinit var tokenRepo: TokenRepo
    /**
     * Backed by the app's prefs. It is shared by the editor and My Works contexts.
     */
    private lateinit var userLibraryRepo: UserLibraryRepo

    /** The app-wide services (the settings screen builds its presenter from them). */
    val repos: AppDependencies2 by lazy {
        // Captures userProfileRepo, driveSyncScheduler and reviewRepo, which initRepos assigns, so
        // the first read must follow that stage. Reassigning reviewRepo afterwards is not
        // reflected in the cached value.
        AppDependencies2(coloredPicturesRepo, userRepo, reviewRepo, libraryRepo, userProfileRepo, authInteractor, moderationRepo,
            moderationInteractor, socialInteractor, userManagementInteractor, userContentInteractor, userRestrictionsRepo,
            retentionRepo, remoteConfigRepo, uploader, billingClient, driveSyncScheduler, eventPrefs, logger, settingsRepo, contentRepo)
    }

    /** The app's configuration (its URLs and names): appContext. */
    val appConfig: AppContext get() = appContext

    /**
     * The SDK key comes from string resources, and the mediation provider is fixed to "max".
     * Initialization runs in a background coroutine, so onCreate does not wait for it. The
     * listener is null, so completion is never observed here.
     */
    private fun initApplovinSDK() {
        val initializationConfiguration = AppLovinSdkInitializationConfiguration
            .builder(getString(R.string.applovin_sdk_key))
            .setMediationProvider("max")
            .build()

        // The coroutine is launched in backgroundContext, so the SDK's start-up work runs off the
        // main thread.
        launchGlobally(backgroundContext()) {
            AppLovinSdk.getInstance(this@RecolorApplication).initialize(initializationConfiguration, null)
        }
    }

    /**
     * Wraps the repos into one context per screen or dialog. Every constructor reads fields set by
     * initEssentials and initRepos, so this must run after both stages, as onCreate orders it.
     */
    private fun initContexts() {
        // libraryRepo fills two parameters, and the editor reads the same userLibraryRepo instance
        // as My Works.
        editorContext = EditorContext(
            libraryRepo, drawingRepo, userLibraryRepo, logger,
            libraryRepo, coloredPicturesRepo
        )
        bottomBarContext = BottomBarContext(newsRepo, socialRepo)
        // Two of the arguments are separate prefs() calls, alongside the version string passed to
        // the home screen.
        homeContext = HomeContext(
            bannerRepo,
            libraryRepo,
            giftRepo,
            tokenRepo,
            unlockRepo,
            coloredPicturesRepo,
            billingClient,
            prefs(),
            logger,
            gdprRepo,
            prefs(),
            "5.7.22"
        )
        activityContext = ActivityContext(socialRepo, newsRepo, giftRepo, tokenRepo)
        // gallerySections is the imported list of gallery sections that the gallery screen lays
        // out.
        galleryContext = GalleryContext(
            gallerySections,
            giftRepo,
            tokenRepo,
            contentRepo,
            userRepo,
            libraryRepo,
            authInteractor,
            siloRepo,
            socialRepo,
            socialInteractor,
            moderationInteractor,
            userContentInteractor,
            logger
        )
        // Takes the widest set of services of any screen context, including uploader, the
        // moderation pair and remote config.
        myWorksContext = MyWorksContext(
            giftRepo,
            tokenRepo,
            coloredPicturesRepo,
            userRepo,
            settingsRepo,
            authInteractor,
            moderationRepo,
            userLibraryRepo,
            libraryRepo,
            profileInteractor,
            moderationInteractor,
            socialInteractor,
            userContentInteractor,
            userRestrictionsRepo,
            uploader,
            billingClient,
            remoteConfigRepo,
            libraryMetricsRepo,
            contentRepo,
            logger
        )
        // Only the finalize screen uses effects. This repo is built from the app's assets,
        // resources and package name and is not kept in a field.
        val effectsRepo = createEffectsRepo(createEffectsContext(apiContext, assets, resources, packageName))
        // Gets a "share" subdirectory of filesDir and a fixed name string, next to the services it
        // needs to publish and upload.
        finalizeContext = FinalizeContext(
            libraryRepo,
            effectsRepo,
            authInteractor,
            userContentInteractor,
            userRestrictionsRepo,
            coloredPicturesRepo,
            retentionRepo,
            billingClient,
            uploader,
            eventPrefs,
            logger,
            File(filesDir, "share"),
            "recolor"
        )
        // The notification config takes the icon from appContext, plus the repos it checks before
        // notifying.
        libraryNotificationContext = createLibraryNotificationContext(
            apiContext,
            LibraryNotificationConfig(
                appContext.notificationIcon,
                retentionRepo,
                billingClient,
                authInteractor,
                coloredPicturesRepo,
                settingsRepo
            )
        )
        promotedContentContext = PromotedContentContext(promotedContentRepo, billingClient)
        // Reads libraryNotificationContext, so it must stay below the assignment above it.
        libraryNotificationScheduler = libraryNotificationContext.toScheduler()
        // The consent screen combines the GDPR repo and prefs with the tenjin analytics instance.
        consentContext = ConsentContext(gdprRepo, prefs(), tenjin())
        ratingContext = RatingContext(eventPrefs, logger)
        notifyMeDialogContext = NotifyMeDialogContext(settingsRepo, billingClient, userRestrictionsRepo)
        themeDialogContext = ThemeDialogContext(settingsRepo)
        subscriptionStatusContext = SubscriptionStatusContext(eventPrefs, logger)
    }

    /**
     * Stages the core services, each placed after the fields it takes. The prefs stores come
     * first, then appContext and apiContext, then the sync database, auth and remote config, then
     * the metrics repos, settings, logger and billing, and finally the network repos. The night
     * mode read falls back to -1, which is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
     */
    private fun initEssentials() {
        // Both prefs stores are created with the same NotFoundError value.
        val prefsError = NotFoundError
        eventPrefs = createEventPrefs(this, prefsError)
        settingsPrefs = createSettingsPrefs(this, prefsError)

        appContext = createAppConfig()
        // apiContext needs appContext and eventPrefs, which is why both are assigned just above.
        apiContext = appContext.createApiContext("5.7.22", eventPrefs)

        // The sync database gets its own prefs store with SyncPrefsError. database and dbSync both
        // come from this one syncDb, so Drive sync works on the same database the repos read.
        val syncDb = createSyncDb(this, appContext.databaseName, createSettingsPrefs(this, SyncPrefsError))
        database = syncDb.database
        dbSync = createDbSync(syncDb)

        // Applies the stored night mode setting.
        settingsPrefs.getInt(NightModeKey, -1).map { AppCompatDelegate.setDefaultNightMode(it) }

        // The Firebase auth and analytics singletons go into the auth interactor, together with
        // settingsPrefs and apiContext.
        val auth = FirebaseAuth.getInstance()
        val analytics = FirebaseAnalytics.getInstance(this)
        authInteractor = AuthContext(auth, analytics, settingsPrefs, apiContext).createAuthInteractor()
        // The fetch starts right after the repo is created, so the remote values can arrive early.
        // Its result is not awaited here.
        remoteConfigRepo = createRemoteConfigRepo()
        fetchRemoteConfig()

        // All four metrics repos read and write the same database instance.
        coloredPicturesMetricsRepo = createColoredPicturesMetricsRepo(database)
        libraryMetricsRepo = createLibraryMetricsRepo(database)
        unlockMetricsRepo = createUnlockMetricsRepo(database)
        settingsRepo = createSettingsRepo(settingsPrefs)
        retentionMetricsRepo = createRetentionMetricsRepo(database, remoteConfigRepo, eventPrefs)
        // The logger's context requires auth, settings and all four metrics repos, so it is built
        // only after each of them exists.
        logger = createLogger(
            LoggerContext(
                authInteractor,
                settingsRepo,
                retentionMetricsRepo,
                coloredPicturesMetricsRepo,
                unlockMetricsRepo,
                libraryMetricsRepo
            ),
            this
        )
        // The billing wrapper needs this interactor and the logger, which is why it comes last in
        // this group.
        purchaseInteractor = createPurchaseInteractor(apiContext)
        billingClient = BillingClientWrapper(this, logger, purchaseInteractor)

        // Depends only on apiContext. initRepos later builds drawingRepo on top of it.
        binaryRepo = createBinaryRepo(apiContext)
        // One bundle of shared dependencies is passed to every network repo and interactor below,
        // so they all share the same auth, billing and remote config instances.
        val apiRepoContext = ApiRepoContext(
            apiContext,
            authInteractor,
            billingClient,
            remoteConfigRepo,
            eventPrefs,
            settingsRepo
        )
        newsRepo = createNewsRepo(apiRepoContext, appContext)
        libraryNotificationsRepo = createLibraryNotificationsRepo(apiRepoContext)
        userRepo = createUserRepo(apiRepoContext)
        contentRepo = createContentRepo(apiRepoContext)
        siloRepo = createSiloRepo(apiRepoContext)
        socialRepo = createSocialRepo(apiRepoContext)
        bannerRepo = apiRepoContext.createBannerRepo()
        socialInteractor = createSocialInteractor(apiRepoContext)
        profileInteractor = createProfileInteractor(apiRepoContext)
        moderationInteractor = createModerationInteractor(apiRepoContext)
        moderationRepo = createModerationRepo(apiRepoContext)
        userRestrictionsRepo = createUserRestrictionsRepo(apiRepoContext)
        subscriptionInteractor = createSubscriptionInteractor(apiRepoContext)
    }

    /**
     * The Facebook app event logging is activated right after the SDK is started.
     */
    private fun initFacebookSdk() {
        // The SDK starts from its content provider where the host runs providers before the application; started here too
        // (a second start does nothing), so that activateApp finds it started wherever the app runs.
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)
    }

    /**
     * Each creator turns a scheduled job into a runnable job. They are registered during onCreate,
     * so the JobManager instance is ready whenever the process starts.
     */
    private fun initJobManager() {
        val jobManager = JobManager.create(this)
        jobManager.addJobCreator(NotificationJobCreator())
        jobManager.addJobCreator(DriveSyncJobCreator())
        jobManager.addJobCreator(PublishJobCreator())
    }

    /**
     * Builds the local and mixed repos. It reads database, prefs, billing, logger and remote
     * config from initEssentials, so it must run after that stage.
     */
    private fun initRepos() {
        retentionRepo = createRetentionRepo(
            database,
            eventPrefs,
            remoteConfigRepo,
            logger,
            billingClient,
            retentionMetricsRepo
        )
        // Uploads go through a storage path resolver and the auth interactor.
        uploader = createUploader(UploaderContext("gs://storage-bucket.example", defaultStorage, authInteractor))
        userManagementInteractor = createUserManagementInteractor(
            UserManagementContext(apiContext, authInteractor, eventPrefs)
        )
        // Picture files are kept under filesDir, and their records go in the database. The metrics
        // repo is the one built in initEssentials.
        coloredPicturesRepo = createColoredPicturesRepo(
            ColoredPicturesContext(filesDir, database),
            coloredPicturesMetricsRepo
        )
        // When Google Play services reports SUCCESS, the Play in-app review manager is used. Any
        // other status selects the fallback repo, which takes the same pictures repo and
        // eventPrefs.
        reviewRepo =
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                createReviewRepo(ReviewManagerFactory.create(this), coloredPicturesRepo, eventPrefs)
            } else {
                FallbackReviewRepoImpl(coloredPicturesRepo, eventPrefs)
            }
        userContentInteractor = createUserContentInteractor(
            PublishingContext(apiContext, authInteractor, billingClient, coloredPicturesRepo)
        )
        featureRepo = createFeatureRepo(this)
        unlockRepo = createUnlockRepo(UnlockRepoContext(database, billingClient), unlockMetricsRepo)
        drawingRepo = createDrawingRepo(binaryRepo)
        // Gift and token repos are produced by running their builders against this one shared
        // context.
        val giftRepoContext = GiftRepoContext(prefs(), prefs(), GiftNotificationSchedulerImpl, remoteConfigRepo)
        giftRepo = getGiftRepo().run(giftRepoContext)
        tokenRepo = getTokenRepo().run(giftRepoContext)
        // The same instance is later handed to the editor and My Works contexts.
        userLibraryRepo = PersistentUserLibraryRepo(prefs(), prefs(), prefs())
        promotedContentRepo = createPromotedContentRepo(
            PromotedContentRepoContext(apiContext, remoteConfigRepo, billingClient, eventPrefs, settingsRepo)
        )
        // The "scan" subdirectory of filesDir is the same path that the migration and connectDrive
        // use. The library metrics repo comes from initEssentials.
        libraryRepo = createLibraryRepo(
            LibraryRepoContext(
                unlockRepo,
                settingsRepo,
                retentionRepo,
                coloredPicturesRepo,
                remoteConfigRepo,
                apiContext,
                database,
                eventPrefs,
                billingClient,
                File(filesDir, "scan")
            ),
            libraryMetricsRepo
        )
        // isReady is set when the emptiness result is delivered: a non-empty library gives true
        // and an empty one gives false.
        libraryRepo.isEmpty().map { isReady = !it }

        // One context serves both the user profile repo and the GDPR repo built below.
        val settingsContext = ProfileSettingsContext(
            authInteractor,
            profileInteractor,
            billingClient,
            uploader,
            eventPrefs,
            settingsPrefs,
            logger
        )
        userProfileRepo = createUserProfileRepo(settingsContext)
        gdprRepo = createGdprRepo(settingsContext)

        // Takes settingsPrefs and billingClient together with two numeric arguments.
        driveSyncScheduler = DriveSyncJobSchedulerImpl(settingsPrefs, billingClient, 1, 5)
    }

    /**
     * Blocks the calling thread until retentionRepo has logged the session on the background
     * dispatcher. onCreate calls it after initRepos because retentionRepo is assigned there.
     */
    private fun logFirstSession() = runBlocking(backgroundContext()) {
        retentionRepo.logFirstSession().await()
    }

    /**
     * Blocks the calling thread until the migration finishes. It uses the companion context, so
     * onCreate must assign that context first, and it uses the same "scan" directory as
     * libraryRepo. The last argument opens a named private SharedPreferences file on demand.
     */
    private fun migrateIfNeeded(): Int = runBlocking {
        migrate(
            MigrationContext(
                apiContext,
                coloredPicturesRepo,
                libraryRepo,
                unlockRepo,
                createLegacyPrefs(this@RecolorApplication),
                filesDir,
                File(filesDir, "scan"),
                PreferenceManager.getDefaultSharedPreferences(context),
                { getSharedPreferences(it, MODE_PRIVATE) }
            )
        )
    }

    /**
     * The jobs run in this process after onCreate: fails plainly when the repos they read are not built.
     */
    fun ensureInitialized() = check(::userRestrictionsRepo.isInitialized) { "The application's repos are not built" }

    /**
     * Pairs the given advertiser with the app's gift, token, unlock and remote config repos.
     * billingClient fills two separate parameters.
     */
    fun createRetentionContext(advertiserInteractor: AdsInteractor, interstitialAds: AdsInteractor): RetentionContext =
        RetentionContext(
            advertiserInteractor,
            giftRepo,
            tokenRepo,
            unlockRepo,
            remoteConfigRepo,
            logger,
            billingClient,
            billingClient,
            featureRepo
        )

    /**
     * Builds a Drive-backed repo from the credential, using the same filesDir and "scan" paths as
     * the library. The interactor is then wired to dbSync and billing. Scheduling is enabled last
     * and awaited. If building the drive throws, driveInteractor keeps its old value and
     * scheduling is not changed.
     */
    suspend fun connectDrive(credential: DriveCredential) {
        val repo: DriveRepo = createDriveRepo(
            createDrive(this, credential, appContext, filesDir, File(filesDir, "scan"))
        )
        driveInteractor = createDriveInteractor(repo, dbSync, billingClient)
        driveSyncScheduler.setEnabled(true).await()
    }

    /**
     * Clears the interactor before disabling scheduling, so readers find it null while the
     * scheduler update is still pending.
     */
    suspend fun disconnectDrive() {
        driveInteractor = null
        driveSyncScheduler.setEnabled(false).await()
    }

    /**
     * Called from initEssentials and available to callers afterwards. It requires remoteConfigRepo
     * to be assigned.
     */
    fun fetchRemoteConfig() = remoteConfigRepo.fetch()

    /**
     * The order of the init calls below follows the field dependencies described in each stage.
     */
    override fun onCreate() {
        super.onCreate()
        // Initializes WorkManager manually with a default Configuration. WorkManager throws if it
        // has already been initialized in this process.
        WorkManager.initialize(this, Configuration.Builder().build())

        // Assigned before any stage runs, so getContext and migrateIfNeeded can read it.
        context = applicationContext
        // Planted before the SDKs and stages start, so their Timber logs reach this tree.
        Logs.plant(AppLogTree())

        initApplovinSDK()
        initFacebookSdk()
        // Core services come first, because every later stage reads them.
        initEssentials()
        initJobManager()
        // Must follow initEssentials, which supplies database, prefs, billing and logger.
        initRepos()
        // Needs retentionRepo from initRepos and blocks until the log finishes.
        logFirstSession()
        // Needs every repo, so it follows both init stages.
        initContexts()
        // Runs last, on the fully built repos, and blocks until the migration completes.
        migrateIfNeeded()

        // Only builds whose version carries a suffix are tagged in crash reports.
        FirebaseCrashlytics.getInstance().takeIf { "5.7.22".contains("-") }?.setUserId("5.7.22")
    }

    /**
     * Holds the process-wide Context, which is reachable without an Application reference.
     */
    companion object {
        /**
         * getContext throws until onCreate assigns this.
         */
        private lateinit var context: Context

        fun getContext(): Context = context

        /**
         * Runs when the class is loaded, before onCreate and before any coroutine starts. This
         * turns kotlinx.coroutines debug mode off for the whole process.
         */
        init {
            System.setProperty("kotlinx.coroutines.debug", "off")
        }
    }
}
