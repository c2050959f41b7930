/*
 * Sends app usage events and user properties to Firebase Analytics. Public log methods build a
 * Bundle of string and int parameters from app objects and hand it to logEvent, which drops a null
 * name or a null or empty Bundle before calling FirebaseAnalytics.logEvent. Each public method
 * that builds a Bundle does so inside a try block that discards any exception, so a failure there
 * does not reach the caller. User properties go through logUserProperty, which keeps the last
 * value it sent in a private SharedPreferences file so that a property can be set just once or
 * incremented across launches. getInstance lazily creates one shared instance.
 */
package com.rensazo.recolor.library.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.LibraryItem;

import java.util.Map;

public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";
    // Settings
    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the last value sent for each user property, keyed by the property name, in the
     * "Analytics" preferences file; logUserProperty reads it to decide whether to send and what
     * total to send.
     */
    private final SharedPreferences mPrefs;
    /**
     * Created on the first getInstance call.
     */
    private static AnalyticsHelper singleton;
    // Site events
    public static final String kLogNameAppOpen = "app_open";
    private static final String kLogNameOnboarding = "onboarding";
    public static final String kLogNamePushPermission = "push_permission";
    public static final String kEventPushPermissionActionOpen = "open";
    public static final String kEventPushPermissionActionRegistered = "registered";
    public static final String kEventPushPermissionActionLater = "later";

    public static final String kLogNameShop = "shop";
    public static final String kPropertySource = "source";
    public static final String kEventShopSourceCategoryID = "category_id";
    public static final String kEventShopSourcePictureID = "picture_id";
    public static final String kEventShopSourceSettings = "from_settings";
    public static final String kEventShopSourceLibrary = "from_library";
    public static final String kEventShopSourcePalettes = "from_palettes";
    public static final String kEventShopSourceLivePalettes = "from_livepalettes";
    public static final String kEventShopSourceFinalize = "from_finalize";
    public static final String kEventShopSourceImport = "from_import";
    public static final String kEventShopActionOpen = "enter";
    public static final String kEventShopActionSubscribe = "subscribe";
    public static final String kEventShopActionSubscribeComplete = "subscribe_complete";
    public static final String kEventShopActionSubscribeFailed = "subscribe_failed";
    public static final String kEventShopActionUseCredits = "use_credits";
    public static final String kPropertyPaletteID = "palette_id";
    public static final String kEventShopSubscriptionType = "subscription_type";
    public static final String kEventSubscriptionTypeWeekly = "weekly";
    public static final String kEventSubscriptionTypeMonthly = "monthly";
    public static final String kEventSubscriptionTypeTrial = "trial";
    public static final String kEventSubscriptionTypeYearly = "yearly";

    // Coloring events
    public static final String kLogNameColoring = "coloring";
    /**
     * Shared parameter key that carries the action value for both coloring and community events.
     */
    public static final String kPropertyAction = "action";
    public static final String kEventColoringActionChoosePicture = "choose_pic";
    public static final String kEventColoringActionFinish = "finish";
    public static final String kEventColoringActionExit = "exit";
    public static final String kPropertyPictureID = "picture_id";
    public static final String kPropertyCategoryID = "category_id";
    public static final String kPropertyTimeSpentOnPic = "time_spent_on_pic";

    // Share/save events
    private static final String kLogNameShareSave = "share_save";
    private static final String kEventShareActionSaveChooseEffect = "choose_effect";
    private static final String kEventShareActionSaveShare = "share";
    public static final String kPropertyEffectID = "effect_id";
    public static final String kPropertyDestination = "destination";

    // Community gallery events
    private static final String kLogNameCommunity = "community";
    public static final String kEventCommunitySourceNormal = "normal";
    public static final String kEventCommunitySourceTryLike = "try_like";
    public static final String kEventCommunitySourceTryPost = "try_post";
    public static final String kEventCommunityActionPictureLike = "pic_like";
    public static final String kEventCommunityActionProfileFollow = "follow_profile";
    public static final String kEventCommunityActionCreateAccount = "date_signed_in";
    public static final String kEventCommunityActionPageProfile = "tap_profile";
    public static final String kEventCommunityActionPictureSubmit = "submit_picture";

    // User specific events
    public static final String kLogNameCreate = "create";

    // User specific properties
    public static final String kUserABOnboardingPicture = "ab_onboard_picture";
    public static final String kUserPropertyRandomNumber = "random_number";
    public static final String kUserPropertyInstallDatetime = "install_time";
    public static final String kUserPropertyInstallDate = "install_date";
    public static final String kUserPropertyUserID = "gallery_id";
    public static final String kUserPropertyUserName = "user_name";
    public static final String kUserPropertyCreditsLeft = "credits_left";
    private static final String kUserPropertyConnectedFacebook = "facebook_connected";
    private static final String kUserPropertyConnectedGoogle = "google_connected";
    public static final String kUserPropertyTotalSessions = "total_sessions";
    public static final String kUserPropertyTotalPicsFinished = "total_pics_finished";
    private static final String kUserPropertyTotalPicsPublished = "total_pics_posted";
    public static final String kUserPropertyTotalPicsShared = "total_pics_shared";
    public static final String kUserPropertyTotalOpenShop = "total_open_shop";
    public static final String kUserPropertyPushEnabled = "push_enabled";

    // Error reasons
    public static final String kPropertyFail = "fail_reason";

    // Importing
    public static final String kPropertyImportSource = "import_source";
    public static final String kEventScannerActionOpen = "enter";
    public static final String kEventScannerActionSelectImportSource = "import_source";
    public static final String kEventScannerSourceTestImage = "import_source_test";
    public static final String kEventScannerSourcePhotoroll = "import_source_photoroll";
    public static final String kEventScannerActionSaveImported = "import_save";
    public static final String kEventScannerActionFailed = "import_failed";

    // View Engagement
    public static final String kLogNameEngagement = "view_engagement";
    public static final String kEventEngagementActionEnter = "enter";
    public static final String kEventEngagementActionLeave = "leave";
    public static final String kEventEngagementPropertyViewName = "view_name";
    public static final String kEventEngagementPropertySeconds = "time_spent_seconds";

    // Onboarding events
    public static final String kEventOnboardingActionEnterStep = "enter_step";
    public static final String kEventOnboardingPropertyStepPicture = "picture";
    public static final String kEventOnboardingPropertyStepLibrary = "library";
    public static final String kEventOnboardingPropertyStepEditor = "editor";
    public static final String kEventOnboardingActionSelectPictureID = "picture_id";
    public static final String kEventOnboardingPropertyStepEditorTapDoneWhenReady = "editor_tap_done_when_ready";
    public static final String kEventOnboardingPropertyStepEditorSwitchColors1 = "editor_switch_colors_1";
    public static final String kEventOnboardingPropertyStepEditorSwitchColors2 = "editor_switch_colors_2";
    public static final String kEventOnboardingPropertyStepEditorPinchToZoom = "editor_pinch_to_zoom";
    public static final String kEventOnboardingPropertyStepEditorLongHoldToPick = "editor_longhold_to_pick";
    public static final String kEventOnboardingPropertyStepEditorSlideToColor = "editor_slide_to_color";
    public static final String kEventOnboardingPropertyStepEditorTapToColor = "editor_tap_to_color";
    public static final String kEventOnboardingPropertyStepEditorFindMoreColors = "editor_find_more_colors";

    // Session properties
    public static final String kPropertySessionsWeek = "sessions_lastweek";
    public static final String kPropertySessions24 = "sessions_last24";
    public static final String kPropertySessions48 = "sessions_last48";
    public static final String kPropertySessionsTotal = "session_number";

    // Event properties
    public static final String kPropertyUserEventTime = "user_event_time";

    // Property values (int)
    private static final int TYPE_ONCE = 0;
    private static final int TYPE_SET = 1;
    private static final int TYPE_INCREMENT = 2;

    /**
     * Both the Firebase handle and the preferences come from RecolorApplication.getAppContext(),
     * so that call must return a usable context before the first instance is created.
     */
    public AnalyticsHelper() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(RecolorApplication.getAppContext());
        mPrefs = RecolorApplication.getAppContext().getSharedPreferences("Analytics",
            Context.MODE_PRIVATE);
    }

    /**
     * Logs a coloring event with action choose_pic. Items tagged "imported" are reported under the
     * fixed picture id scanned_item instead of their name. The first tag, cast to String, becomes
     * the category id, or an empty string when the item has no tags. A null item or a non-String
     * first tag throws inside the try, and the event is not sent.
     */
    public void logStartColoring(LibraryItem item) {
        try {
            Bundle b = new Bundle();
            b.putString(kPropertyAction, kEventColoringActionChoosePicture);
            if (item.hasTag("imported")) {
                b.putString(kPropertyPictureID, "scanned_item");
            } else {
                b.putString(kPropertyPictureID, item.getName());
            }
            if (item.hasTags()) {
                b.putString(kPropertyCategoryID, (String) item.getTags().get(0));
            } else {
                b.putString(kPropertyCategoryID, "");
            }
            logEvent(kLogNameColoring, b);
        } catch (Exception e) {

        }
    }

    /**
     * The time spent is in whole seconds: a start 65,400 ms ago gives 65. A startTime of 0 is
     * treated as unknown and reports 0 seconds. Unlike logStartColoring, no category id is sent,
     * and a null item sends nothing.
     */
    public void logFinishColoring(LibraryItem item, long startTime) {
        if (item != null) {
            try {
                int time = 0;
                if (startTime != 0) {
                    long delta = System.currentTimeMillis() - startTime;
                    time = (int) (delta / 1000);
                }

                Bundle b = new Bundle();
                b.putString(kPropertyAction, kEventColoringActionFinish);
                if (item.hasTag("imported")) {
                    b.putString(kPropertyPictureID, "scanned_item");
                } else {
                    b.putString(kPropertyPictureID, item.getName());
                }
                b.putInt(kPropertyTimeSpentOnPic, time);
                logEvent(kLogNameColoring, b);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Matches logFinishColoring except for the action value exit, so finished and abandoned
     * sessions share the coloring event name and differ only in the action parameter.
     */
    public void logExitColoring(LibraryItem item, long startTime) {
        if (item != null) {
            try {
                int time = 0;
                if (startTime != 0) {
                    long delta = System.currentTimeMillis() - startTime;
                    time = (int) (delta / 1000);
                }
                Bundle b = new Bundle();
                b.putString(kPropertyAction, kEventColoringActionExit);
                if (item.hasTag("imported")) {
                    b.putString(kPropertyPictureID, "scanned_item");
                } else {
                    b.putString(kPropertyPictureID, item.getName());
                }
                b.putInt(kPropertyTimeSpentOnPic, time);
                logEvent(kLogNameColoring, b);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends the share_save event with the effect name stored under the parameter key
     * choose_effect; a null name sends nothing.
     */
    public void logShareChooseEffect(String effectName) {
        if (effectName != null) {
            try {
                Bundle b = new Bundle();
                b.putString(kEventShareActionSaveChooseEffect, effectName);
                logEvent(kLogNameShareSave, b);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends a separate event named share with effect_id and destination parameters; both arguments
     * must be non-null or nothing is sent.
     */
    public void logShareSave(String effectName, String method) {
        if (effectName != null && method != null) {
            try {
                Bundle b = new Bundle();
                b.putString(kPropertyEffectID, effectName);
                b.putString(kPropertyDestination, method);
                logEvent(kEventShareActionSaveShare, b);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The action string is sent as given; it is not checked against the kEventCommunityAction
     * constants.
     */
    public void logCommunity(@NonNull String actionName) {
        try {
            Bundle b = new Bundle();
            b.putString(kPropertyAction, actionName);
            logEvent(kLogNameCommunity, b);
        } catch (Exception e) {

        }
    }

    /**
     * Adds the source, such as normal, try_like or try_post, under the source parameter.
     */
    public void logCommunity(@NonNull String actionName, @NonNull String sourceName) {
        try {
            Bundle b = new Bundle();
            b.putString(kPropertyAction, actionName);
            b.putString(kPropertySource, sourceName);
            logEvent(kLogNameCommunity, b);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsHelper getInstance() {
        if (singleton == null) {
            singleton = new AnalyticsHelper();
        }
        return singleton;
    }

    public void logAppOpen() {
    }

    /**
     * The caller builds the whole Bundle. A null or empty Bundle is dropped by logEvent, and
     * unlike the other log methods no try block surrounds this call.
     */
    public void logOnboarding(Bundle properties) {
        logEvent(kLogNameOnboarding, properties);
    }

    /**
     * Walks the user's linked sign-in providers and sets facebook_connected or google_connected to
     * 1. Because the mode is TYPE_ONCE, each flag is sent only while nothing is stored for it, so
     * connecting again later sends nothing.
     */
    public void logConnected(FirebaseUser user) {
        if (user != null) {
            try {
                for (UserInfo ui : user.getProviderData()) {
                    if (ui.getProviderId().equals("facebook.com")) {
                        logUserProperty(kUserPropertyConnectedFacebook, 1, TYPE_ONCE);
                    } else if (ui.getProviderId().equals("google.com")) {
                        logUserProperty(kUserPropertyConnectedGoogle, 1, TYPE_ONCE);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds 1 to the stored total_pics_posted count and sends the new total; when nothing is stored
     * yet, the first call sends 1.
     */
    public void logUserPropertyTotalPicsPosted() {
        try {
            logUserProperty(kUserPropertyTotalPicsPublished, 1, TYPE_INCREMENT);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the whole preferences map and looks up one key, returning null when the property has
     * never been stored. The object is whatever storeValue wrote, either a String or an Integer.
     */
    private Object getStoredValue(String propertyName) {
        Map<String, ?> keys = mPrefs.getAll();
        return keys.get(propertyName);
    }

    /**
     * Strings are written with putString, and any other value is unboxed as an int, so only String
     * and Integer values can be stored. apply writes to disk asynchronously, but the in-memory
     * preferences already hold the new value for the next getStoredValue.
     */
    private void storeValue(String propertyName, Object storedValue) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        if (storedValue instanceof String) {
            prefsEditor.putString(propertyName, (String)storedValue);
        } else {
            prefsEditor.putInt(propertyName, (int)storedValue);
        }
        prefsEditor.apply();
    }

    /**
     * Dispatches on propertyType. TYPE_ONCE sends and stores the value only when nothing is stored
     * under the name; if a value is already stored, the call does nothing. TYPE_INCREMENT adds an
     * Integer amount to the stored Integer, or starts from the amount when nothing is stored:
     * stored 3 plus 1 sends "4" and stores 4. Firebase user properties are strings, so numbers are
     * sent through toString. Other propertyType values, a null name or a null value do nothing.
     */
    private void logUserProperty(String propertyName, Object propertyValue, int propertyType) {
        if (propertyName != null && propertyValue != null) {
            if (propertyType == TYPE_ONCE && getStoredValue(propertyName) == null) {
                if (propertyValue instanceof String) {
                    mFirebaseAnalytics.setUserProperty(propertyName, (String)propertyValue);
                } else {
                    mFirebaseAnalytics.setUserProperty(propertyName, Integer.toString((int)propertyValue));
                }
                storeValue(propertyName, propertyValue);
            } else if (propertyType == TYPE_INCREMENT) {
                Integer newValue;
                // A non-Integer amount is only written to the debug log; nothing is sent or
                // stored.
                if (!(propertyValue instanceof Integer)) {
                    Log.d(TAG, "Can only increment integers!");
                } else {
                    Integer amountToIncrement = (Integer) propertyValue;
                    Object storedValue = getStoredValue(propertyName);
                    // A stored value of another type, such as a String written earlier under the
                    // same name, blocks the increment instead of being overwritten.
                    if (storedValue != null && !(storedValue instanceof Integer)) {
                        Log.d(TAG, "Cannot increment property " + propertyName + ". Not an integer.");
                    } else {
                        if (storedValue != null) {
                            newValue = ((Integer)storedValue) +
                                amountToIncrement;
                        } else {
                            newValue = amountToIncrement;
                        }
                        mFirebaseAnalytics.setUserProperty(propertyName, newValue.toString());
                        storeValue(propertyName, newValue);
                    }
                }
            }
        }
    }

    /**
     * An empty Bundle means no parameters were collected, so no event is sent.
     */
    private void logEvent(String eventName, Bundle eventBundle) {
        if (eventName != null && eventBundle != null && eventBundle.size() != 0) {
            // Record in firebase.
            mFirebaseAnalytics.logEvent(eventName, eventBundle);
        }
    }
}
