/*
 * Drives the settings screen: it loads the user, Drive backup, thumbnail-inversion, auto-save and
 * notification values into one SettingsState, and turns incoming intents into repository writes,
 * analytics events and navigation requests. On attach and on every present it stamps the Google
 * account name and refreshes each sub-state. On present it first replays a request that was held
 * until sign-in. Writes go to a repository before the matching sub-state is modified, so a failed
 * write leaves the screen unchanged. Work that must outlive one present, such as a pending
 * notification enable or a profile picture upload, is kept in fields and picked up on the next
 * present.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLaterAlias
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.coroutines.whenCompleted
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.analytics.BackupInProgressEvent
import com.rensazo.recolor.domain.analytics.BackupToggleEvent
import com.rensazo.recolor.domain.analytics.Event
import unnamed.DriveSyncScheduler
import unnamed.AppDependencies2
import unnamed.DriveSettings
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.data.settings.UserProfileRepo
import unnamed.rightOrNull
import com.rensazo.recolor.domain.util.functional.deferredeither.map

/**
 * The same type as SettingsNav, used for requests: ones stored until sign-in and intents forwarded
 * unchanged to navigation.
 */
private typealias SettingsRequest = SettingsNav
private typealias RenderContext = Input<SettingsState, SettingsNav>
private typealias PresentContext = IntentInput<SettingsIntent, SettingsState, SettingsNav>

class SettingsPresenter(
    private val profilePictureDataProvider: () -> DeferredEither<*, ByteArray>,
    private val userProfileRepo: UserProfileRepo,
    private val driveScheduler: DriveSyncScheduler,
    private val authInteractor: AuthInteractor,
    private val inAppBillingRepo: InAppBillingRepo,
    private val logger: EventLogger<Event>,
    private val isPermissionGranted: () -> Boolean,
    private val existedGoogleAccountName: () -> String?,
    private val settingsRepo: SettingsRepo
) : Presenter<SettingsIntent, SettingsState, SettingsNav>() {

    // Starts with the user the auth interactor already holds when it yields a right value;
    // otherwise it shows Loading until userState refreshes.
    override var state = SettingsState(user = authInteractor.combineUserWithSemigroup().rightOrNull()?.let { Content(it) } ?: Loading())

    // Kept out of states because applyPendingNotifications may apply a pending toggle instead of
    // reloading it; doAttach refreshes it on its own.
    private val notificationsState = state(
        { userProfileRepo.notifications },
        reduce = { enabled -> copy(notifications = enabled) }
    )
    private val progressAutoSaveState = state(
        { settingsRepo.epsilon },
        reduce = { enabled -> copy(progressAutoSaveEnabled = enabled) }
    )
    private val thumbnailInversionState = state(
        { userProfileRepo.thumbnailInversionEnabled() },
        reduce = { enabled -> copy(thumbnailInversionEnabled = enabled) }
    )
    private val driveSettingsState = state(
        { driveSettings() },
        reduce = { settings -> copy(driveSettings = settings) }
    )
    // Wraps the current auth value in an already-completed deferred so it fits the async loader
    // shape, with null as the initial value.
    private val userState = orState({ CompletableDeferred(authInteractor.combineUserWithSemigroup()) }, null) { user -> copy(user = user) }
    private val states = arrayOf<com.rensazo.recolor.app.presentation.State<*, *, SettingsState>>(
        userState,
        driveSettingsState,
        thumbnailInversionState,
        progressAutoSaveState
    )

    // Set by pickProfilePicture before the upload starts and completed with the new URL.
    // handlePendingUrl hooks onto it on a later present, since pickProfilePicture has no
    // RenderContext to modify state itself.
    private var pickerJob: CompletableDeferred<String>? = null

    // Request sent again once the user has signed in
    private var pendingRequest: SettingsRequest? = null
    // True while an enable request waits for the notification permission; cleared when applied or
    // when a new ToggleNotifications intent arrives.
    private var pendingNotificationToggle: Boolean? = null

    override suspend fun doAttach(rz: RenderContext) = with(rz) {
        stateActor.trySend { it.copy(googleAccountName = existedGoogleAccountName()).also(::render) }
        states.forEach { with(it) { rz.refresh() } }
        notificationsState.refresh()
    }

    override suspend fun start(w: PresentContext) = w.present()

    private suspend fun PresentContext.present() {
        // A stored request is replayed only once a user is available; without one it is dropped,
        // so it will not be replayed on a later present.
        if (authInteractor.combineUserWithSemigroup().rightOrNull() != null) {
            pendingRequest?.let { navigate(it) }
            pendingRequest = null
        } else {
            pendingRequest = null
        }
        stateActor.trySend { it.copy(googleAccountName = existedGoogleAccountName()).also(::render) }
        applyPendingNotifications()
        states.forEach { with(it) { this@present.refresh() } }
        handlePendingUrl()

        consumeEach { action ->
            pendingRequest = null
            // Each new intent has already cleared pendingRequest, so a held EditProfile survives
            // only until the user sends any other intent.
            when (action) {
                SignIn -> signIn()
                SignOut -> signOut()
                EditProfile -> editProfile()
                PickProfilePicture -> pickProfilePicture()
                is DisplayNameChanged -> changeDisplayName(action.displayName)
                is DescriptionChanged -> changeDescription(action.description)
                is ThemeSelected -> changeTheme(action.theme)
                is ToggleNotifications -> {
                    pendingNotificationToggle = null
                    // On the newer-API path the prompt flag is turned off and disabling is applied
                    // at once. Enabling is stored and resolved by applyPendingNotifications after
                    // the permission screen.
                    if (isApi33OrLaterAlias()) {
                        settingsRepo.setShowNotificationPrompt(false)
                        if (!action.enabled) {
                            toggleNotifications(action.enabled)
                        } else {
                            // Enabling waits for the permission and is applied on the next present
                            pendingNotificationToggle = true
                            navigate(RequestPermission)
                        }
                    } else {
                        toggleNotifications(action.enabled)
                    }
                }
                is ToggleThumbnailInversion -> {
                    toggleThumbnailInversion(action.enabled)
                    // ToggleThumbnailInversion is also a SettingsNav. This branch must stay above
                    // the is SettingsRequest branch, or the toggle would only be forwarded and
                    // never persisted.
                    navigate(action)
                }
                is ToggleBackup -> DeferredEither {
                    // A billing failure is replaced by UnexpectedError and bind stops the block,
                    // so toggleBackup is not reached.
                    val isSubscriber = inAppBillingRepo.hasAnySubscription().replaceError(UnexpectedError).bind()
                    toggleBackup(action.enabled, isSubscriber)
                    pure(Unit)
                }
                BackupNow -> DeferredEither {
                    val isSubscriber = inAppBillingRepo.hasAnySubscription().replaceError(UnexpectedError).bind()
                    handleBackupRequest(isSubscriber).bind()
                    pure(Unit)
                }
                is SettingsRequest -> navigate(action)
                // Intents this presenter takes no step on
                RestorePurchases, SkipBackup -> Unit
            }
        }
    }

    private fun RenderContext.editProfile() {
        // First is treated as having no usable user: EditProfile is stored and SignIn is
        // navigated, and present replays EditProfile once rightOrNull yields a user.
        val request = when (authInteractor.combineUserWithSemigroup()) {
            is First<*> -> {
                pendingRequest = EditProfile
                SignIn
            }
            is Second<*>, is Both<*, *> -> EditProfile
        }
        navigate(request)
    }

    private fun RenderContext.applyPendingNotifications() {
        // With a pending enable and the permission granted, the toggle is applied and then
        // cleared. Otherwise the value is reloaded and any pending enable stays. For example,
        // pending true with the permission denied leaves pending true and refreshes from the repo.
        pendingNotificationToggle
            ?.takeIf { isPermissionGranted() }
            ?.let {
                toggleNotifications(it)
                pendingNotificationToggle = null
            }
            ?: notificationsState.refresh()
    }

    private fun RenderContext.handlePendingUrl(): DeferredEither<Nothing, Unit> {
        // Registers only a completion callback on the main dispatcher, so the URL lands in
        // userState whenever the upload finishes, even after this call has returned.
        pickerJob?.whenCompleted(Dispatchers.Main) { url ->
            userState.modify { user -> user.copy(profilePictureUrl = url) }
        }
        return DeferredEither.right(Unit)
    }

    private fun pickProfilePicture() = DeferredEither {
        val pictureUrl = CompletableDeferred<String>().also { pickerJob = it }
        // If the provider or the upload fails, bind ends the block and pictureUrl never completes,
        // so no URL is written.
        val picture = profilePictureDataProvider().bind() as ByteArray
        pictureUrl.complete(userProfileRepo.changeProfilePicture(picture).bind())
        pure(Unit)
    }

    private fun RenderContext.signIn() = authInteractor.requestAccount().map {
        userState.refresh()
    }

    private fun RenderContext.signOut() = authInteractor.requestAccount().map {
        userState.refresh()
        // Unlike signIn, the Drive settings are reloaded as well.
        driveSettingsState.refresh()
    }

    private fun RenderContext.toggleThumbnailInversion(enabled: Boolean) = DeferredEither {
        // The write comes first; modify runs only if it succeeded, because bind stops the block on
        // failure.
        userProfileRepo.setThumbnailInversion(enabled).bind()
        thumbnailInversionState.modify { enabled }
        pure(Unit)
    }

    private fun RenderContext.toggleNotifications(enabled: Boolean) = DeferredEither {
        userProfileRepo.setNotifications(enabled).bind()
        notificationsState.modify { enabled }
        pure(Unit)
    }

    private fun RenderContext.handleBackupRequest(isSubscriber: Boolean) = DeferredEither<Nothing, Unit> {
        when {
            // The permission check comes first, so even a subscriber is sent to RequestPermission
            // when it is missing on the newer-API path.
            isApi33OrLaterAlias() &&
                    !isPermissionGranted() -> navigate(RequestPermission)
            isSubscriber -> {
                logger.log(BackupInProgressEvent)
                driveScheduler.scheduleSyncJob()
                // Stamps the last sync time when the job is scheduled, so the refreshed drive
                // state shows the current time before the job has run.
                driveScheduler.setLastSyncTime(System.currentTimeMillis())
                driveSettingsState.refresh()
            }
            else -> navigate(ShowSubscriptionOffer)
        }
        pure(Unit)
    }

    private fun RenderContext.toggleBackup(
        enabled: Boolean,
        isSubscriber: Boolean
    ) {
        // Logged before any branching, so attempts by non-subscribers are recorded too.
        logger.log(BackupToggleEvent(enabled, isSubscriber))
        when {
            !isSubscriber -> navigate(ShowSubscriptionOffer)
            // Enabling goes through RequestDriveAccess instead of setEnabled(true); only disabling
            // is written here directly.
            enabled -> navigate(RequestDriveAccess)
            else -> driveScheduler.setEnabled(false)
        }
    }

    private fun driveSettings() = DeferredEither<Any, DriveSettings?> {
        val isSignedIn = driveScheduler.isSyncEnabled().bind()
        // A billing error becomes UnexpectedError and fails the whole load, even in the cases that
        // do not use the subscription result.
        val isSubscriber = inAppBillingRepo.hasAnySubscription().replaceError(UnexpectedError).bind()
        // There are three cases from isSyncEnabled. Null gives signed-out settings for subscribers
        // and null for others. True loads the last sync time, the auto-backup pref and whether a
        // job is scheduled. False gives signed-out settings. For example, null with no
        // subscription yields null.
        val settings = when (isSignedIn) {
            null -> if (isSubscriber) DriveSettings(isSignedIn = false) else null
            true -> {
                val lastBackup = driveScheduler.getLastSyncTime().bind()
                val isAutoBackupEnabled = driveScheduler.getSyncEnabledPref().bind()
                DriveSettings(lastBackup, isAutoBackupEnabled, driveScheduler.isSyncJobScheduled(), true)
            }
            else -> DriveSettings(isSignedIn = false)
        }
        pure(settings)
    }

    private fun RenderContext.changeTheme(theme: ProfileTheme) = DeferredEither {
        // Same write-then-modify order as the other profile edits: the theme changes in state only
        // after changeTheme succeeds.
        userProfileRepo.changeTheme(theme).bind()
        userState.modify { user -> user.copy(theme = theme) }
        pure(Unit)
    }

    private fun RenderContext.changeDisplayName(displayName: String) = DeferredEither {
        userProfileRepo.changeDisplayName(displayName).bind()
        userState.modify { user -> user.copy(displayName = displayName) }
        pure(Unit)
    }

    private fun RenderContext.changeDescription(description: String) = DeferredEither {
        userProfileRepo.changeDescription(description).bind()
        userState.modify { user -> user.copy(description = description) }
        pure(Unit)
    }
}

/**
 * The settings presenter over the app's services ([repos]), with the screen's providers: the picked
 * picture's bytes, whether notifications are allowed, and the Google account signed in before.
 */
fun SettingsPresenter(
    repos: AppDependencies2,
    profilePictureDataProvider: () -> DeferredEither<*, ByteArray>,
    isPermissionGranted: () -> Boolean,
    existedGoogleAccountName: () -> String?
) = SettingsPresenter(
    profilePictureDataProvider,
    repos.userProfileRepo,
    repos.driveSyncScheduler,
    repos.authInteractor,
    repos.inAppBillingRepo,
    repos.logger,
    isPermissionGranted,
    existedGoogleAccountName,
    repos.settingsRepo
)
