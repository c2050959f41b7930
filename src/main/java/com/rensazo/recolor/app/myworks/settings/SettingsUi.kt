/*
 * Binds a settings screen to SettingsIntent and SettingsState. In init, each view's click or
 * checked flow is either mapped to an intent and passed to register, or collected on the main
 * dispatcher by a handler that opens a dialog and issues an intent through viewModel. render
 * copies each state section whose content is present onto the views, then stores the whole state
 * in a field. The dialog handlers read that stored state to find the loaded user, so profile edits
 * do nothing until a render has delivered one.
 */
package com.rensazo.recolor.app.myworks.settings

import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.dialogs.showAlertDialog
import com.rensazo.recolor.app.util.view.dialogs.showTextInputDialog
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.validation.displayname.DisplayNameLengthError
import com.rensazo.recolor.domain.util.validation.displayname.ProtectedDisplayName
import com.rensazo.recolor.domain.util.validation.displayname.validateDisplayName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

import unnamed.AutoSaveNav
import unnamed.SettingsBinding
import unnamed.ThemeNav
import unnamed.applySystemBarsPadding
import unnamed.checkedChanges
import unnamed.navigationClicks
import unnamed.navigationIcon
import unnamed.profileBackground
import unnamed.showThemeDialog

class SettingsUi(
  override val binding: SettingsBinding
) : ArchUi<SettingsIntent, SettingsState>() {
  /**
   * Assigned only at the end of render. A click before the first render finds null, and the click
   * does nothing.
   */
  private var state: SettingsState? = null
  private val spanCount = binding.root.resources.getInteger(R.integer.grid_auto_fit_column_width)
  /**
   * Used as both maxLength and maxChars of the display-name dialog.
   */
  private val maxLength = binding.root.resources.getInteger(R.integer.input_dialog_max_length)
  /**
   * Turns each validation error from validateDisplayName into its shown message. editDisplayName
   * looks errors up with getValue, which throws for any key not listed here, so every error that
   * validateDisplayName can return needs an entry.
   */
  private val displayNames = mapOf(
      DisplayNameLengthError to binding.root.resources.getString(R.string.blank_username_error),
      ProtectedDisplayName to binding.root.resources.getString(R.string.username_exists_error)
  )

  init {
    with(binding) {
      toolbar.apply {
        navigationIcon = navigationIcon(android.R.attr.homeAsUpIndicator)

        register(navigationClicks().map { GoBack })
      }

      // visibleIf, defined at the bottom of this file, shows the row or sets it to GONE.
      contentView.subscriptionOption.visibleIf(showSubscriptionFaq)

      initProfileSection()
      initSettingsSection()
      initDriveSettingsSection()

      // render reads this text in the drive section, so it must be set before the first render.
      contentView.recolorVersionInfo.text =
          root.resources.getString(R.string.version_and_build_text, "5.7.22", "105072299")

      // Only the top inset of the app bar is padded.
      appBar.applySystemBarsPadding(top = true)
    }
  }

  override fun render(state: SettingsState) = with(binding.contentView) {
    // A null content leaves this section exactly as the previous render left it. Only a
    // present value updates the views.
    state.user.loadedUser()?.let { content ->
      val user = content.content

      // A loaded but null user shows only the log-in row; a present user shows the profile group
      // and the log-out row.
      profileGroup.visibleIf(user != null)
      logOutOption.visibleIf(user != null)
      logInOption.visibleIf(user == null)

      if (user != null) {
        displayUser(user)
      }
    }

    state.notifications.content()?.let {
      notificationsSwitch.isChecked = it.content
    }

    state.thumbnailInversionEnabled.content()?.let {
      thumbnailInversionSwitch.isChecked = it.content
    }

    state.progressAutoSaveEnabled.content()?.let {
      // Minutes map to a title: 30, 60 and 180 have their own titles. Any other value, such as 45
      // or 360, gets the six-hour title.
      progressAutoSaveSettings.optionDescription = when (it.content) {
        30 -> root.resources.getString(R.string.backup_frequency_30_minutes_title)
        60 -> root.resources.getString(R.string.backup_frequency_1_hour_title)
        180 -> root.resources.getString(R.string.backup_frequency_3_hours_title)
        else -> root.resources.getString(R.string.backup_frequency_6_hours_title)
      }
    }

    state.driveSettings.content()?.let { content ->
      val info = content.content

      // The last-backup line is rewritten only when the version text ends with "-" and a date text
      // exists. Otherwise it keeps whatever it showed before.
      driveLastBackupInfo.takeIf { recolorVersionInfo.text.endsWith("-") }
          ?.let { view ->
            state.lastBackupDateText()?.let {
              view.text = view.resources.getString(R.string.last_backup_date_text, it)
            }
          }

      // Null drive info shows the premium badge and takes the run branch below, which resets the
      // title and the switch.
      premiumDriveBadge.visibleIf(info == null)

      info?.let {
        driveEnableSwitch.isChecked = info.isAutoBackupEnabled
        driveSyncNowOption.visibleIf(info.isAutoBackupEnabled)

        // Reads the switch value assigned two lines above, so the auto-backup assignment must stay
        // before this one.
        driveEnableOption.optionTitle = if (driveEnableSwitch.isChecked) root.resources.getString(R.string.force_backup_title)
        else root.resources.getString(R.string.perform_backup_title)

        driveSyncNowOption.apply {
          // The row is enabled only when signed in with no backup running; a running backup
          // disables it even when signed in.
          isEnabled = !info.isBackupRunning && info.isSignedIn

          // A running backup takes precedence: it shows the waiting text, and the row stays
          // disabled.
          optionDescription = when {
            info.isBackupRunning -> resources.getString(R.string.waiting_for_wifi_text)
            info.isSignedIn -> resources.getString(R.string.backup_enqueued_wifi_only_text)
            else -> resources.getString(R.string.perform_backup_text, state.lastBackupDateText().orEmpty())
          }
        }
      } ?: run {
        // The same title as an unchecked switch in the branch above.
        driveEnableOption.optionTitle = root.resources.getString(R.string.perform_backup_title)
        driveEnableSwitch.isChecked = false
      }
    }

    // Stored after the views are updated, so click handlers act on the state now shown.
    this@SettingsUi.state = state
  }

  private fun displayUser(user: DetailedUser) = with(binding.contentView) {
    profileThemeIcon.profileBackground(user.theme)

    userDisplayNameOption.text = user.displayName
    userDescriptionOption.apply {
      // Both null and empty descriptions show the placeholder text in grey.
      if (!user.description.isNullOrEmpty()) {
        setTextColor(ContextCompat.getColor(context, R.color.white_color))
        text = user.description
      } else {
        setTextColor(ContextCompat.getColor(context, R.color.grey_color))
        setText(R.string.no_description_title)
      }
    }

    loadProfilePicture(user.profilePictureUrl)
  }

  /**
   * Opens the display-name editor of the signed-in user (the presenter's EditProfile navigation);
   * nothing opens before a user is loaded.
   */
  fun editProfile() {
    // The same lookup the display-name clicks in initProfileSection use; it does nothing without a
    // loaded user or a display name.
    state?.user?.loadedUser()?.content?.displayName?.let { editDisplayName(it) }
  }

  private fun editDescription(s: String?) {
    binding.context?.showTextInputDialog(
        title = R.string.edit_description_title,
        hintId = R.string.no_description_title,
        showError = false,
        initText = s) {
      // The entered text goes out as DescriptionChanged with no validation or length limit, unlike
      // the display name.
      viewModel?.issue(DescriptionChanged(it))?.isSuccess
    }?.show()
  }

  private fun editDisplayName(s: String) {
    // Inside getError, a Left result becomes its message from displayNames, and a Right result
    // passes through unchanged.
    binding.context?.showTextInputDialog(
        title = R.string.edit_display_name_title,
        hintId = R.string.enter_display_name_hint,
        maxLength = maxLength,
        maxChars = maxLength,
        showError = false,
        initText = s,
        getError = { name ->
          when (val result = validateDisplayName(name)) {
            is Left -> Left(displayNames.getValue(result.value))
            is Right -> result
          }
        }) {
      viewModel?.issue(DisplayNameChanged(it))?.isSuccess
    }?.show()
  }

  private fun editProfileTheme(theme: ProfileTheme) {
    // Offers every theme from GlobalThemeRepo with the user's current theme preselected, and
    // issues ThemeSelected with the chosen one.
    binding.context?.showThemeDialog(
        themes = GlobalThemeRepo.themes(),
        theme = theme,
        showTitle = false) {
      viewModel?.issue(ThemeSelected(it))?.isSuccess
    }?.show()
  }

  private fun initDriveSettingsSection() = with(binding.contentView) {
    // The switch ignores taps, so only the row toggles. With the switch shown as checked, a tap
    // issues ToggleBackup(false). The switch itself changes only when render next applies the
    // drive info.
    driveEnableSwitch.isClickable = false
    driveEnableOption.clicks().consumeOnEach(Dispatchers.Main) {
      viewModel?.issue(ToggleBackup(!driveEnableSwitch.isChecked))?.isSuccess
    }
    driveSyncNowOption.clicks().consumeOnEach(Dispatchers.Main) {
      // Shows a confirmation dialog first; the backup is requested only from its positive button.
      performBackup()
    }
  }

  private fun initProfileSection() = with(binding.contentView) {
    // These rows need no state, so each click maps straight to a fixed intent.
    register(logInOption.clicks().map { SignIn })
    register(logOutOption.clicks().map { SignOut })
    register(privacyPolicy.clicks().map { ViewPrivacy })
    register(profilePicture.clicks().map { PickProfilePicture })
    register(themeDescription.clicks().map { ThemeNav })
    register(progressAutoSaveSettings.clicks().map { AutoSaveNav })

    // Label and icon open the same editor, prefilled with the current display name.
    arrayOf<View>(userDisplayNameOption, userDisplayNameIcon).forEach { view ->
      view.clicks().consumeOnEach(Dispatchers.Main) {
        state?.user?.loadedUser()?.content?.displayName?.let { editDisplayName(it) }
      }
    }
    arrayOf<View>(userDescriptionOption, userDescriptionIcon).forEach { view ->
      view.clicks().consumeOnEach(Dispatchers.Main) {
        // The description may be null; editDescription passes it as the dialog's initial text.
        state?.user?.loadedUser()?.content?.let { editDescription(it.description) }
      }
    }
    arrayOf<View>(profileThemeOption, profileThemeIcon).forEach { view ->
      view.clicks().consumeOnEach(Dispatchers.Main) {
        state?.user?.loadedUser()?.content?.theme?.let { editProfileTheme(it) }
      }
    }

    // mapNotNull drops clicks made while no user is loaded, so OpenInBrowser always carries a
    // user.
    register(openInBrowserOption.clicks().mapNotNull {
      state?.user?.loadedUser()?.content?.let { OpenInBrowser(it) }
    })
  }

  private fun initSettingsSection() = with(binding.contentView) {
    register(communityGuidelinesOption.clicks().map { ViewGuidelines })
    register(blockedUsersOption.clicks().map { ViewBlocked })

    // The switch itself emits its new checked value. A tap on the description text issues the
    // opposite of the value currently shown, e.g. a shown false issues ToggleNotifications(true).
    register(notificationsSwitch.checkedChanges().map { ToggleNotifications(it) })
    notificationsDescription.clicks().consumeOnEach(Dispatchers.Main) {
      viewModel?.issue(ToggleNotifications(!notificationsSwitch.isChecked))?.isSuccess
    }

    register(thumbnailInversionSwitch.checkedChanges().map { ToggleThumbnailInversion(it) })
    // Same pattern as notifications: the label tap issues the opposite of the switch's current
    // value.
    thumbnailInversionSwitchText.clicks().consumeOnEach(Dispatchers.Main) {
      viewModel?.issue(ToggleThumbnailInversion(!thumbnailInversionSwitch.isChecked))?.isSuccess
    }

    register(helpCenterOption.clicks().map { ViewHelp })
    register(rateAppOption.clicks().map { RateThisApp })
    register(subscriptionOption.clicks().map { ViewSubscription })

    // These click flows are created but never collected.
    recolorVersionInfo.clicks()
    recolorAppTitle.clicks()
    recolorAppLogo.clicks()
  }

  private fun loadProfilePicture(photoUrl: String?) {
    // When glide() returns null, the safe-call chain skips the whole load. A null URL passes a
    // null model to load.
    binding.root.glide()
        ?.load(photoUrl?.let(Uri::parse))
        ?.apply(
            RequestOptions()
                .error(R.drawable.profile_picture_placeholder)
                .placeholder(R.drawable.profile_picture_placeholder)
                .circleCrop()
        )
        ?.apply(
            RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        )
        ?.into(binding.contentView.profilePicture)
  }

  /**
   * Allow issues BackupNow and Skip issues SkipBackup; when binding.context is null, no dialog is
   * shown.
   */
  private fun performBackup() = binding.context?.showAlertDialog(
      title = R.string.necessary_actions,
      subtitle = R.string.necessary_actions_subtitle,
      buttonPositive = R.string.allow,
      buttonNegative = R.string.skip,
      positiveAction = { viewModel?.issue(BackupNow)?.isSuccess },
      negativeAction = { viewModel?.issue(SkipBackup)?.isSuccess }
  )?.show()
}

/**
 * Visibility is written only when it differs, so repeated renders leave views unchanged. A hidden
 * view becomes GONE, never INVISIBLE, so it takes no space.
 */
private inline fun View.visibleIf(visible: Boolean) {
  if (visible) {
    if (visibility != View.VISIBLE) {
      visibility = View.VISIBLE
    }
  } else if (visibility != View.GONE) {
    visibility = View.GONE
  }
}
