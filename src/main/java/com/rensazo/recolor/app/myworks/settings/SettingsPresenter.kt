package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.syntax.AuthInteractorSyntax
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.NotificationPermission
import com.rensazo.recolor.domain.auth.currentUser
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.subscriptions.isSubscribed
import com.rensazo.recolor.domain.util.coroutines.whenCompleted
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.orFail
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.consumeEach
import unnamed.AppDispatchers
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.BackupInProgressEvent
import unnamed.BackupNow
import unnamed.BackupToggleEvent
import unnamed.ChangeDescription
import unnamed.ChangeDisplayName
import unnamed.ChangeTheme
import unnamed.DriveScheduler
import unnamed.DriveSettings
import unnamed.EditProfile
import unnamed.Failure
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.Kind
import unnamed.LoadedValue
import unnamed.Logger
import unnamed.Partial
import unnamed.PickProfilePicture
import unnamed.PresentContext
import unnamed.RenderContext
import unnamed.RequestDriveAccess
import unnamed.RequestPermission
import unnamed.SettingsAction
import com.rensazo.recolor.data.settings.SettingsRepo
import unnamed.SettingsRequest
import unnamed.SettingsState
import unnamed.ShowSubscriptionOffer
import unnamed.SignIn
import unnamed.SignOut
import unnamed.Success
import unnamed.ToggleBackup
import unnamed.ToggleNotifications
import unnamed.ToggleThumbnailInversion
import unnamed.UserProfileRepo
import unnamed.orNull

class SettingsPresenter(
    private val profilePictureDataProvider: () -> Kind<*>,
    private val userProfileRepo: UserProfileRepo,
    private val driveScheduler: DriveScheduler,
    override val authInteractor: AuthInteractor,
    private val inAppBillingRepo: InAppBillingRepo,
    private val logger: Logger,
    private val isPermissionGranted: () -> Boolean,
    private val existedGoogleAccountName: () -> String?,
    private val settingsRepo: SettingsRepo
) : Presenter<SettingsState, SettingsAction>(),
    AuthInteractorSyntax {

    /**
     * Starts with the cached current user, or null when none, so the screen renders before
     * userState loads.
     */
    override var state = SettingsState(user = LoadedValue(authInteractor.currentUser().orNull()))

    private val notificationsState = deferredState(
        { userProfileRepo.notificationsEnabled() },
        reduce = { state, enabled -> state.copy(notificationsEnabled = enabled) }
    )
    private val progressAutoSaveState = deferredState(
        { settingsRepo.isProgressAutoSaveEnabled() },
        reduce = { state, enabled -> state.copy(progressAutoSaveEnabled = enabled) }
    )
    private val thumbnailInversionState = deferredState(
        { userProfileRepo.thumbnailInversionEnabled() },
        reduce = { state, enabled -> state.copy(thumbnailInversionEnabled = enabled) }
    )
    private val driveSettingsState = deferredState(
        { driveSettings() },
        reduce = { state, settings -> state.copy(driveSettings = settings) }
    )
    private val userState = authState(reduce = { state, user -> state.copy(user = LoadedValue(user)) })
    /**
     * States reloaded on every initialize and present.
     */
    private val states = arrayOf(
        userState,
        driveSettingsState,
        thumbnailInversionState,
        progressAutoSaveState
    )

    private var pickerJob: CompletableDeferred<String>? = null

    // Request sent again once the user has signed in
    private var pendingRequest: SettingsRequest? = null
    private var pendingNotificationToggle: Boolean? = null

    override suspend fun RenderContext.initialize() {
        modifyState { it.copy(googleAccountName = existedGoogleAccountName()) }
        states.forEach { load(it) }
        // notificationsState is kept out of states because present loads it through
        // applyPendingNotifications, which must decide first whether a pending enable overrides
        // it.
        load(notificationsState)
    }

    override suspend fun PresentContext.present() {
        // A request parked by editProfile is replayed only when a user is now signed in; otherwise
        // it is dropped, so a cancelled sign-in does not reopen the editor later.
        if (authInteractor.currentUser().orNull() != null) {
            pendingRequest?.let { send(it) }
            pendingRequest = null
        } else {
            pendingRequest = null
        }
        modifyState { it.copy(googleAccountName = existedGoogleAccountName()) }
        applyPendingNotifications()
        states.forEach { load(it) }
        handlePendingUrl()

        consumeEach { action ->
            pendingRequest = null
            when (action) {
                SignIn -> signIn()
                SignOut -> signOut()
                EditProfile -> editProfile()
                PickProfilePicture -> pickProfilePicture()
                is ChangeDisplayName -> changeDisplayName(action.displayName)
                is ChangeDescription -> changeDescription(action.description)
                is ChangeTheme -> changeTheme(action.theme)
                is ToggleNotifications -> {
                    // A newer toggle always replaces a permission-pending enable, so a later
                    // disable is not overridden when the screen returns.
                    pendingNotificationToggle = null
                    if (NotificationPermission.isRequired()) {
                        // Touching the switch counts as answering the prompt, so the notification
                        // prompt is not shown again.
                        settingsRepo.setShowNotificationPrompt(false)
                        if (!action.enabled) {
                            toggleNotifications(action.enabled)
                        } else {
                            // Enabling waits for the permission and is applied on the next present
                            pendingNotificationToggle = true
                            send(RequestPermission)
                        }
                    } else {
                        toggleNotifications(action.enabled)
                    }
                }
                is ToggleThumbnailInversion -> {
                    toggleThumbnailInversion(action.enabled)
                    // The action is forwarded after being stored so the view can re-render
                    // thumbnails with the new setting.
                    send(action)
                }
                is ToggleBackup -> DeferredEither.binding {
                    // A failed subscription lookup becomes UnexpectedError and aborts the toggle,
                    // so no offer or drive request is sent on an unknown status.
                    val isSubscriber = inAppBillingRepo.isSubscribed().orFail(UnexpectedError).bindEither()
                    toggleBackup(action.enabled, isSubscriber)
                    pure(Unit)
                }
                BackupNow -> DeferredEither.binding {
                    val isSubscriber = inAppBillingRepo.isSubscribed().orFail(UnexpectedError).bindEither()
                    handleBackupRequest(isSubscriber).bind()
                    pure(Unit)
                }
                is SettingsRequest -> send(action)
            }
        }
    }

    private fun RenderContext.editProfile() {
        val request = when (authInteractor.currentUser()) {
            is Failure -> {
                // Editing needs an account: sign-in is requested first and EditProfile is replayed
                // by present once the user returns signed in.
                pendingRequest = EditProfile
                SignIn
            }
            is Success, is Partial -> EditProfile
        }
        send(request)
    }

    private fun RenderContext.applyPendingNotifications() {
        // A pending enable is applied only if the permission was granted meanwhile; otherwise it
        // stays pending and the stored value is reloaded so the switch shows the real setting.
        pendingNotificationToggle
            ?.takeIf { isPermissionGranted() }
            ?.let {
                toggleNotifications(it)
                pendingNotificationToggle = null
            }
            ?: load(notificationsState)
    }

    private fun RenderContext.handlePendingUrl(): DeferredEither {
        // whenCompleted runs the state update on the main dispatcher once the upload finishes,
        // even if present starts before the upload is done.
        pickerJob?.whenCompleted(AppDispatchers.main()) { url ->
            modify(userState) { user -> user.copy(profilePicture = url) }
        }
        return DeferredEither.just(Unit)
    }

    private fun pickProfilePicture() = DeferredEither.binding {
        val pictureUrl = CompletableDeferred<String>().also { pickerJob = it }
        val picture = profilePictureDataProvider().bindEither() as ByteArray
        // The picture URL is published through pickerJob so handlePendingUrl on a later present
        // can still apply it to userState after the screen was recreated; if the upload fails the
        // deferred never completes and the picture is left unchanged.
        pictureUrl.complete(userProfileRepo.uploadProfilePicture(picture).bindEither())
        pure(Unit)
    }

    private fun RenderContext.signIn() = authInteractor.requestAccount().map {
        load(userState)
    }

    /**
     * Sign-out also goes through requestAccount; afterwards both user and drive state are reloaded
     * since backup status depends on the account.
     */
    private fun RenderContext.signOut() = authInteractor.requestAccount().map {
        load(userState)
        load(driveSettingsState)
    }

    private fun RenderContext.toggleThumbnailInversion(enabled: Boolean) = DeferredEither.binding {
        userProfileRepo.setThumbnailInversion(enabled).bind()
        modify(thumbnailInversionState) { enabled }
        pure(Unit)
    }

    private fun RenderContext.toggleNotifications(enabled: Boolean) = DeferredEither.binding {
        userProfileRepo.setNotificationsEnabled(enabled).bind()
        modify(notificationsState) { enabled }
        pure(Unit)
    }

    private fun RenderContext.handleBackupRequest(isSubscriber: Boolean) = DeferredEither.binding {
        when {
            // Without notification permission the backup is not scheduled; the permission is
            // requested and the user must tap again.
            NotificationPermission.isRequired() &&
                    !isPermissionGranted() -> send(RequestPermission)
            isSubscriber -> {
                logger.log(BackupInProgressEvent)
                driveScheduler.scheduleRunningBackupOnce()
                // The request time is stored after scheduling, and the drive settings are reloaded
                // to show the running backup.
                driveScheduler.setBackupRequestTime(System.currentTimeMillis())
                load(driveSettingsState)
            }
            else -> send(ShowSubscriptionOffer)
        }
        pure(Unit)
    }

    private fun RenderContext.toggleBackup(
        enabled: Boolean,
        isSubscriber: Boolean
    ) {
        logger.log(BackupToggleEvent(enabled, isSubscriber))
        when {
            // Non-subscribers get the offer for both enable and disable; enabling for subscribers
            // first needs Drive access, disabling takes effect at once.
            !isSubscriber -> send(ShowSubscriptionOffer)
            enabled -> send(RequestDriveAccess)
            else -> driveScheduler.setAutoBackupEnabled(false)
        }
    }

    private fun driveSettings() = DeferredEither.binding {
        val isSignedIn = driveScheduler.isSignedIn().bindEither()
        val isSubscriber = inAppBillingRepo.isSubscribed().orFail(UnexpectedError).bindEither()
        // A null sign-in status shows a signed-out row only to subscribers and hides the backup
        // section (null settings) for everyone else; false always shows signed-out.
        val settings = when (isSignedIn) {
            null -> if (isSubscriber) DriveSettings(isSignedIn = false) else null
            true -> {
                val lastBackup = driveScheduler.lastBackupTime().bind()
                val isAutoBackupEnabled = driveScheduler.isAutoBackupEnabled().bind()
                DriveSettings(lastBackup, isAutoBackupEnabled, driveScheduler.isBackupRunning(), true)
            }
            else -> DriveSettings(isSignedIn = false)
        }
        pure(settings)
    }

    private fun RenderContext.changeTheme(theme: ProfileTheme) = DeferredEither.binding {
        userProfileRepo.changeTheme(theme).bind()
        // Local state is changed only after the repo call succeeds, so a failed write leaves the
        // shown value as stored; the same holds for the other change methods.
        modify(userState) { user -> user.copy(theme = theme) }
        pure(Unit)
    }

    private fun RenderContext.changeDisplayName(displayName: String) = DeferredEither.binding {
        userProfileRepo.changeDisplayName(displayName).bind()
        modify(userState) { user -> user.copy(displayName = displayName) }
        pure(Unit)
    }

    private fun RenderContext.changeDescription(description: String) = DeferredEither.binding {
        userProfileRepo.changeDescription(description).bind()
        modify(userState) { user -> user.copy(description = description) }
        pure(Unit)
    }
}
