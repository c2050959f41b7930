/*
 * Gives typed access to the settings options' views, whose layout root is a ScrollView. Normally
 * SettingsBinding passes its contentView here, but inflate can also build this layout on its own.
 * bind looks up thirty-one views one after another, all required, and calls the private
 * constructor only when every lookup succeeds, so a finished binding never holds a null view. The
 * first absent view ends binding with an exception carrying its resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.rensazo.recolor.app.util.view.custom.SettingsOption;

/**
 * View binding of the layout settings_content (the settings screen's options, under SettingsBinding).
 */
public final class SettingsContentBinding implements ViewBinding {
    /**
     * The layout's root, reached through getRoot; the lookups in bind search the views beneath it
     * and never match the root itself.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Each public view field is final and set once by the constructor, so pointing a field at
     * another view means binding again from a new root.
     */
    @NonNull
    public final LinearLayout profileGroup;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final TextView userDisplayNameOption;
    @NonNull
    public final ImageView userDisplayNameIcon;
    @NonNull
    public final TextView userDescriptionOption;
    @NonNull
    public final ImageView userDescriptionIcon;
    @NonNull
    public final TextView profileThemeOption;
    @NonNull
    public final ImageView profileThemeIcon;
    @NonNull
    public final TextView openInBrowserOption;
    @NonNull
    public final TextView logInOption;
    @NonNull
    public final TextView logOutOption;
    @NonNull
    public final TextView themeDescription;
    /**
     * Typed as SettingsOption, unlike the plain TextView rows around it; bind casts whatever view
     * carries this id to that class.
     */
    @NonNull
    public final SettingsOption progressAutoSaveSettings;
    @NonNull
    public final TextView notificationsDescription;
    @NonNull
    public final SwitchCompat notificationsSwitch;
    @NonNull
    public final TextView thumbnailInversionSwitchText;
    @NonNull
    public final SwitchCompat thumbnailInversionSwitch;
    @NonNull
    public final ImageView premiumDriveBadge;
    /**
     * driveEnableOption and driveEnableSwitch are looked up separately, so each id must exist in
     * the tree on its own.
     */
    @NonNull
    public final SettingsOption driveEnableOption;
    @NonNull
    public final SwitchCompat driveEnableSwitch;
    @NonNull
    public final SettingsOption driveSyncNowOption;
    @NonNull
    public final TextView driveLastBackupInfo;
    @NonNull
    public final TextView blockedUsersOption;
    @NonNull
    public final TextView communityGuidelinesOption;
    @NonNull
    public final TextView helpCenterOption;
    @NonNull
    public final TextView rateAppOption;
    @NonNull
    public final TextView subscriptionOption;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final ImageView recolorAppLogo;
    @NonNull
    public final TextView recolorAppTitle;
    @NonNull
    public final TextView recolorVersionInfo;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews in bind's call
     * still compiles but fills the wrong fields; that call must follow this parameter order
     * exactly.
     */
    private SettingsContentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout profileGroup, @NonNull ImageView profilePicture, @NonNull TextView userDisplayNameOption, @NonNull ImageView userDisplayNameIcon, @NonNull TextView userDescriptionOption, @NonNull ImageView userDescriptionIcon, @NonNull TextView profileThemeOption, @NonNull ImageView profileThemeIcon, @NonNull TextView openInBrowserOption, @NonNull TextView logInOption, @NonNull TextView logOutOption, @NonNull TextView themeDescription, @NonNull SettingsOption progressAutoSaveSettings, @NonNull TextView notificationsDescription, @NonNull SwitchCompat notificationsSwitch, @NonNull TextView thumbnailInversionSwitchText, @NonNull SwitchCompat thumbnailInversionSwitch, @NonNull ImageView premiumDriveBadge, @NonNull SettingsOption driveEnableOption, @NonNull SwitchCompat driveEnableSwitch, @NonNull SettingsOption driveSyncNowOption, @NonNull TextView driveLastBackupInfo, @NonNull TextView blockedUsersOption, @NonNull TextView communityGuidelinesOption, @NonNull TextView helpCenterOption, @NonNull TextView rateAppOption, @NonNull TextView subscriptionOption, @NonNull TextView privacyPolicy, @NonNull ImageView recolorAppLogo, @NonNull TextView recolorAppTitle, @NonNull TextView recolorVersionInfo) {
        this.rootView = rootView;
        this.profileGroup = profileGroup;
        this.profilePicture = profilePicture;
        this.userDisplayNameOption = userDisplayNameOption;
        this.userDisplayNameIcon = userDisplayNameIcon;
        this.userDescriptionOption = userDescriptionOption;
        this.userDescriptionIcon = userDescriptionIcon;
        this.profileThemeOption = profileThemeOption;
        this.profileThemeIcon = profileThemeIcon;
        this.openInBrowserOption = openInBrowserOption;
        this.logInOption = logInOption;
        this.logOutOption = logOutOption;
        this.themeDescription = themeDescription;
        this.progressAutoSaveSettings = progressAutoSaveSettings;
        this.notificationsDescription = notificationsDescription;
        this.notificationsSwitch = notificationsSwitch;
        this.thumbnailInversionSwitchText = thumbnailInversionSwitchText;
        this.thumbnailInversionSwitch = thumbnailInversionSwitch;
        this.premiumDriveBadge = premiumDriveBadge;
        this.driveEnableOption = driveEnableOption;
        this.driveEnableSwitch = driveEnableSwitch;
        this.driveSyncNowOption = driveSyncNowOption;
        this.driveLastBackupInfo = driveLastBackupInfo;
        this.blockedUsersOption = blockedUsersOption;
        this.communityGuidelinesOption = communityGuidelinesOption;
        this.helpCenterOption = helpCenterOption;
        this.rateAppOption = rateAppOption;
        this.subscriptionOption = subscriptionOption;
        this.privacyPolicy = privacyPolicy;
        this.recolorAppLogo = recolorAppLogo;
        this.recolorAppTitle = recolorAppTitle;
        this.recolorVersionInfo = recolorVersionInfo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Gives the root for adding to a parent; when SettingsBinding built this binding, it is
        // the same view that binding found as contentView.
        return this.rootView;
    }

    @NonNull
    public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into LayoutParams, so
        // whoever adds the ScrollView must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root, which bind needs; with
        // attachToParent the root is added to parent afterwards, before binding.
        View root = inflater.inflate(R.layout.settings_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SettingsContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup, skipping
        // the return and reaching the throw below.
        missingId: {
            id = R.id.profileGroup;
            // findChildViewById takes its result type from the variable, so a view with this id
            // but of another class fails with ClassCastException here instead of the missing-view
            // error.
            LinearLayout profileGroup = ViewBindings.findChildViewById(rootView, id);
            if (profileGroup == null) {
                break missingId;
            }
            id = R.id.profilePicture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            // Every lookup is an independent search from the root, not from profileGroup, so
            // finding a view says nothing about where it sits; if an id repeats, the first match
            // in the tree is taken.
            id = R.id.userDisplayNameOption;
            TextView userDisplayNameOption = ViewBindings.findChildViewById(rootView, id);
            if (userDisplayNameOption == null) {
                break missingId;
            }
            id = R.id.userDisplayNameIcon;
            ImageView userDisplayNameIcon = ViewBindings.findChildViewById(rootView, id);
            if (userDisplayNameIcon == null) {
                break missingId;
            }
            id = R.id.userDescriptionOption;
            TextView userDescriptionOption = ViewBindings.findChildViewById(rootView, id);
            if (userDescriptionOption == null) {
                break missingId;
            }
            id = R.id.userDescriptionIcon;
            ImageView userDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
            if (userDescriptionIcon == null) {
                break missingId;
            }
            // profileThemeOption and profileThemeIcon pair a TextView with an ImageView; if their
            // ids were swapped in the layout, the first of the two lookups would fail its cast.
            id = R.id.profileThemeOption;
            TextView profileThemeOption = ViewBindings.findChildViewById(rootView, id);
            if (profileThemeOption == null) {
                break missingId;
            }
            id = R.id.profileThemeIcon;
            ImageView profileThemeIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileThemeIcon == null) {
                break missingId;
            }
            id = R.id.openInBrowserOption;
            TextView openInBrowserOption = ViewBindings.findChildViewById(rootView, id);
            if (openInBrowserOption == null) {
                break missingId;
            }
            id = R.id.logInOption;
            TextView logInOption = ViewBindings.findChildViewById(rootView, id);
            if (logInOption == null) {
                break missingId;
            }
            // Order decides what is reported: if only logOutOption is absent, the ten lookups
            // before it succeed, id ends as R.id.logOutOption, and the views after it are never
            // looked up.
            id = R.id.logOutOption;
            TextView logOutOption = ViewBindings.findChildViewById(rootView, id);
            if (logOutOption == null) {
                break missingId;
            }
            id = R.id.themeDescription;
            TextView themeDescription = ViewBindings.findChildViewById(rootView, id);
            if (themeDescription == null) {
                break missingId;
            }
            // The first SettingsOption lookup; this view and the two drive rows typed
            // SettingsOption below must be instances of that class, not TextViews.
            id = R.id.progressAutoSaveSettings;
            SettingsOption progressAutoSaveSettings = ViewBindings.findChildViewById(rootView, id);
            if (progressAutoSaveSettings == null) {
                break missingId;
            }
            // notificationsDescription and notificationsSwitch are separate required views; the
            // binding keeps no link between a description and its switch, so callers pair them by
            // field.
            id = R.id.notificationsDescription;
            TextView notificationsDescription = ViewBindings.findChildViewById(rootView, id);
            if (notificationsDescription == null) {
                break missingId;
            }
            id = R.id.notificationsSwitch;
            SwitchCompat notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationsSwitch == null) {
                break missingId;
            }
            id = R.id.thumbnailInversionSwitchText;
            TextView thumbnailInversionSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailInversionSwitchText == null) {
                break missingId;
            }
            id = R.id.thumbnailInversionSwitch;
            // Both switches here are SwitchCompat; a plain android.widget.Switch under this id
            // fails the cast at assignment, since it is not a SwitchCompat.
            SwitchCompat thumbnailInversionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailInversionSwitch == null) {
                break missingId;
            }
            id = R.id.premiumDriveBadge;
            // Every view is required, this badge included; a layout variant that leaves it out
            // makes the whole bind throw rather than produce a binding without it.
            ImageView premiumDriveBadge = ViewBindings.findChildViewById(rootView, id);
            if (premiumDriveBadge == null) {
                break missingId;
            }
            id = R.id.driveEnableOption;
            SettingsOption driveEnableOption = ViewBindings.findChildViewById(rootView, id);
            if (driveEnableOption == null) {
                break missingId;
            }
            // Looked up after driveEnableOption: if both are absent, only driveEnableOption is
            // named, and this one surfaces on the next bind once the first is present.
            id = R.id.driveEnableSwitch;
            SwitchCompat driveEnableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (driveEnableSwitch == null) {
                break missingId;
            }
            id = R.id.driveSyncNowOption;
            SettingsOption driveSyncNowOption = ViewBindings.findChildViewById(rootView, id);
            if (driveSyncNowOption == null) {
                break missingId;
            }
            // A plain TextView; the binding only finds it, and any text it shows is set by callers
            // after bind.
            id = R.id.driveLastBackupInfo;
            TextView driveLastBackupInfo = ViewBindings.findChildViewById(rootView, id);
            if (driveLastBackupInfo == null) {
                break missingId;
            }
            id = R.id.blockedUsersOption;
            TextView blockedUsersOption = ViewBindings.findChildViewById(rootView, id);
            if (blockedUsersOption == null) {
                break missingId;
            }
            id = R.id.communityGuidelinesOption;
            TextView communityGuidelinesOption = ViewBindings.findChildViewById(rootView, id);
            if (communityGuidelinesOption == null) {
                break missingId;
            }
            id = R.id.helpCenterOption;
            TextView helpCenterOption = ViewBindings.findChildViewById(rootView, id);
            if (helpCenterOption == null) {
                break missingId;
            }
            id = R.id.rateAppOption;
            TextView rateAppOption = ViewBindings.findChildViewById(rootView, id);
            if (rateAppOption == null) {
                break missingId;
            }
            // A missing subscriptionOption is reported only if all twenty-six lookups before it
            // succeeded; any earlier gap is named first.
            id = R.id.subscriptionOption;
            TextView subscriptionOption = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOption == null) {
                break missingId;
            }
            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }
            id = R.id.recolorAppLogo;
            ImageView recolorAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (recolorAppLogo == null) {
                break missingId;
            }
            id = R.id.recolorAppTitle;
            TextView recolorAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (recolorAppTitle == null) {
                break missingId;
            }
            // After this last check every local is non-null, which the constructor's @NonNull
            // parameters rely on.
            id = R.id.recolorVersionInfo;
            TextView recolorVersionInfo = ViewBindings.findChildViewById(rootView, id);
            if (recolorVersionInfo == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ScrollView; when SettingsBinding supplies
            // the included view, that view must be the ScrollView itself, not a wrapper around it.
            return new SettingsContentBinding((ScrollView) rootView, profileGroup, profilePicture, userDisplayNameOption, userDisplayNameIcon, userDescriptionOption, userDescriptionIcon, profileThemeOption, profileThemeIcon, openInBrowserOption, logInOption, logOutOption, themeDescription, progressAutoSaveSettings, notificationsDescription, notificationsSwitch, thumbnailInversionSwitchText, thumbnailInversionSwitch, premiumDriveBadge, driveEnableOption, driveEnableSwitch, driveSyncNowOption, driveLastBackupInfo, blockedUsersOption, communityGuidelinesOption, helpCenterOption, rateAppOption, subscriptionOption, privacyPolicy, recolorAppLogo, recolorAppTitle, recolorVersionInfo);
        }
        // getResourceName returns the package:type/entry form, so a missing logOutOption gives a
        // message ending in id/logOutOption.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
