/*
 * Holds one set of application settings in final fields: app id and name, a version code, a
 * database name, base URLs for several remote APIs, policy and support addresses, a cache
 * directory and size, a network-availability callback and two further strings. The constructor
 * rejects null references and stores each argument unchanged. It also derives a major version and
 * a version name from the version code. equals, hashCode and toString work field by field over the
 * nineteen constructor values in declaration order.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppContext {
    private final int appVersionMajor;
    private final String appVersionName;
    private final String appId;
    private final String appName;
    private final int appVersionCode;
    private final String databaseName;
    private final String libraryApiBaseUrl;
    private final String galleryApiBaseUrl;
    private final String imageMetaApiBaseUrl;
    private final String receiptApiBaseUrl;
    private final String subscriptionApiBaseUrl;
    private final String webContentBaseUrl;
    private final boolean webContentOverrideEnable;
    private final String privacyPolicyUrl;
    private final String userManagementBaseUrl;
    private final String supportEmail;
    /**
     * File.equals compares abstract pathnames, so a relative path and an absolute path to the same
     * directory make two contexts unequal.
     */
    private final File cacheDir;
    /**
     * No range is checked, so zero or negative sizes are stored as given; equals compares it with
     * == and hashCode folds it with Long.hashCode, which XORs the high and low 32 bits.
     */
    private final long cacheSize;
    /**
     * Held as a function rather than a boolean, so the answer can change between calls; equals and
     * hashCode use the function object's own equals and hashCode, which is identity unless that
     * type overrides them.
     */
    private final Function0<Boolean> isNetworkAvailable;
    private final String profilePictureUrlTemplate;
    private final String countDownCategoryName;

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final int getAppVersionCode() {
        return this.appVersionCode;
    }

    public final int getAppVersionMajor() {
        return appVersionMajor;
    }

    /**
     * Returns the name computed once in the constructor from appVersionCode, not a value passed in
     * by the caller.
     */
    public final String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Stops at the first differing value; Intrinsics.areEqual treats two nulls as equal and
     * otherwise delegates to equals, while the int, boolean and long fields are compared with ==.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without touching any field.
        if (!(obj instanceof AppContext)) {
            return false;
        }
        AppContext appContext = (AppContext) obj;
        return Intrinsics.areEqual(this.appId, appContext.appId) && Intrinsics.areEqual(this.appName, appContext.appName) && this.appVersionCode == appContext.appVersionCode && Intrinsics.areEqual(this.databaseName, appContext.databaseName) && Intrinsics.areEqual(this.libraryApiBaseUrl, appContext.libraryApiBaseUrl) && Intrinsics.areEqual(this.galleryApiBaseUrl, appContext.galleryApiBaseUrl) && Intrinsics.areEqual(this.imageMetaApiBaseUrl, appContext.imageMetaApiBaseUrl) && Intrinsics.areEqual(this.receiptApiBaseUrl, appContext.receiptApiBaseUrl) && Intrinsics.areEqual(this.subscriptionApiBaseUrl, appContext.subscriptionApiBaseUrl) && Intrinsics.areEqual(this.webContentBaseUrl, appContext.webContentBaseUrl) && this.webContentOverrideEnable == appContext.webContentOverrideEnable && Intrinsics.areEqual(this.privacyPolicyUrl, appContext.privacyPolicyUrl) && Intrinsics.areEqual(this.userManagementBaseUrl, appContext.userManagementBaseUrl) && Intrinsics.areEqual(this.supportEmail, appContext.supportEmail) && Intrinsics.areEqual(this.cacheDir, appContext.cacheDir) && this.cacheSize == appContext.cacheSize && Intrinsics.areEqual(this.isNetworkAvailable, appContext.isNetworkAvailable) && Intrinsics.areEqual(this.profilePictureUrlTemplate, appContext.profilePictureUrlTemplate) && Intrinsics.areEqual(this.countDownCategoryName, appContext.countDownCategoryName);
    }

    public final File getCacheDir() {
        return this.cacheDir;
    }

    public final long getCacheSize() {
        return this.cacheSize;
    }

    public final String getCountDownCategoryName() {
        return this.countDownCategoryName;
    }

    /**
     * Each value is folded in with h = h * 31 + fieldHash, starting from appId, so appId ends up
     * multiplied by 31 to the 18th power and int overflow wraps silently. Example with only the
     * first three values: appId hash 1, appName hash 2 and version code 5 give (1*31 + 2)*31 + 5 =
     * 1028. Reference fields are dereferenced without null checks, which relies on the constructor
     * having rejected nulls. Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    public int hashCode() {
        return (((((((((((((((((((((((((((((((((((this.appId.hashCode() * 31) + this.appName.hashCode()) * 31) + Integer.hashCode(this.appVersionCode)) * 31) + this.databaseName.hashCode()) * 31) + this.libraryApiBaseUrl.hashCode()) * 31) + this.galleryApiBaseUrl.hashCode()) * 31) + this.imageMetaApiBaseUrl.hashCode()) * 31) + this.receiptApiBaseUrl.hashCode()) * 31) + this.subscriptionApiBaseUrl.hashCode()) * 31) + this.webContentBaseUrl.hashCode()) * 31) + Boolean.hashCode(this.webContentOverrideEnable)) * 31) + this.privacyPolicyUrl.hashCode()) * 31) + this.userManagementBaseUrl.hashCode()) * 31) + this.supportEmail.hashCode()) * 31) + this.cacheDir.hashCode()) * 31) + Long.hashCode(this.cacheSize)) * 31) + this.isNetworkAvailable.hashCode()) * 31) + this.profilePictureUrlTemplate.hashCode()) * 31) + this.countDownCategoryName.hashCode();
    }

    public final String getDatabaseName() {
        return this.databaseName;
    }

    public final String getGalleryApiBaseUrl() {
        return this.galleryApiBaseUrl;
    }

    public final String getImageMetaApiBaseUrl() {
        return this.imageMetaApiBaseUrl;
    }

    public final String getLibraryApiBaseUrl() {
        return this.libraryApiBaseUrl;
    }

    public final String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public final String getProfilePictureUrlTemplate() {
        return this.profilePictureUrlTemplate;
    }

    public final String getReceiptApiBaseUrl() {
        return this.receiptApiBaseUrl;
    }

    public final String getSubscriptionApiBaseUrl() {
        return this.subscriptionApiBaseUrl;
    }

    public final String getUserManagementBaseUrl() {
        return this.userManagementBaseUrl;
    }

    public final String getWebContentBaseUrl() {
        return this.webContentBaseUrl;
    }

    public final boolean isWebContentOverrideEnable() {
        return this.webContentOverrideEnable;
    }

    /**
     * Returns the function itself rather than its result, so callers invoke it to get a current
     * answer; nothing is cached here.
     */
    public final Function0<Boolean> getIsNetworkAvailable() {
        return this.isNetworkAvailable;
    }

    /**
     * Prints name=value pairs in declaration order, including the support address and every URL;
     * the File prints its path and the function prints its own toString.
     */
    public String toString() {
        return "AppContext(appId=" + this.appId + ", appName=" + this.appName + ", appVersionCode=" + this.appVersionCode + ", databaseName=" + this.databaseName + ", libraryApiBaseUrl=" + this.libraryApiBaseUrl + ", galleryApiBaseUrl=" + this.galleryApiBaseUrl + ", imageMetaApiBaseUrl=" + this.imageMetaApiBaseUrl + ", receiptApiBaseUrl=" + this.receiptApiBaseUrl + ", subscriptionApiBaseUrl=" + this.subscriptionApiBaseUrl + ", webContentBaseUrl=" + this.webContentBaseUrl + ", webContentOverrideEnable=" + this.webContentOverrideEnable + ", privacyPolicyUrl=" + this.privacyPolicyUrl + ", userManagementBaseUrl=" + this.userManagementBaseUrl + ", supportEmail=" + this.supportEmail + ", cacheDir=" + this.cacheDir + ", cacheSize=" + this.cacheSize + ", isNetworkAvailable=" + this.isNetworkAvailable + ", profilePictureUrlTemplate=" + this.profilePictureUrlTemplate + ", countDownCategoryName=" + this.countDownCategoryName + ')';
    }

    /**
     * Every reference parameter is checked by Intrinsics.checkNotNullParameter before any field is assigned, so a failed
     * check leaves no partially built object.
     */
    public AppContext(String appId, String appName, int appVersionCode, String databaseName, String libraryApiBaseUrl, String galleryApiBaseUrl, String imageMetaApiBaseUrl, String receiptApiBaseUrl, String subscriptionApiBaseUrl, String webContentBaseUrl, boolean webContentOverrideEnable, String privacyPolicyUrl, String userManagementBaseUrl, String supportEmail, File cacheDir, long cacheSize, Function0<Boolean> isNetworkAvailable, String profilePictureUrlTemplate, String countDownCategoryName) {
        // Checks run in parameter order, so the first null argument is the one named in the thrown
        // exception; the int, boolean and long parameters need no check.
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(databaseName, "databaseName");
        Intrinsics.checkNotNullParameter(libraryApiBaseUrl, "libraryApiBaseUrl");
        Intrinsics.checkNotNullParameter(galleryApiBaseUrl, "galleryApiBaseUrl");
        Intrinsics.checkNotNullParameter(imageMetaApiBaseUrl, "imageMetaApiBaseUrl");
        Intrinsics.checkNotNullParameter(receiptApiBaseUrl, "receiptApiBaseUrl");
        Intrinsics.checkNotNullParameter(subscriptionApiBaseUrl, "subscriptionApiBaseUrl");
        Intrinsics.checkNotNullParameter(webContentBaseUrl, "webContentBaseUrl");
        Intrinsics.checkNotNullParameter(privacyPolicyUrl, "privacyPolicyUrl");
        Intrinsics.checkNotNullParameter(userManagementBaseUrl, "userManagementBaseUrl");
        Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(isNetworkAvailable, "isNetworkAvailable");
        Intrinsics.checkNotNullParameter(profilePictureUrlTemplate, "profilePictureUrlTemplate");
        Intrinsics.checkNotNullParameter(countDownCategoryName, "countDownCategoryName");
        this.appId = appId;
        this.appName = appName;
        this.appVersionCode = appVersionCode;
        this.databaseName = databaseName;
        this.libraryApiBaseUrl = libraryApiBaseUrl;
        this.galleryApiBaseUrl = galleryApiBaseUrl;
        this.imageMetaApiBaseUrl = imageMetaApiBaseUrl;
        this.receiptApiBaseUrl = receiptApiBaseUrl;
        this.subscriptionApiBaseUrl = subscriptionApiBaseUrl;
        this.webContentBaseUrl = webContentBaseUrl;
        this.webContentOverrideEnable = webContentOverrideEnable;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.userManagementBaseUrl = userManagementBaseUrl;
        this.supportEmail = supportEmail;
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
        this.isNetworkAvailable = isNetworkAvailable;
        this.profilePictureUrlTemplate = profilePictureUrlTemplate;
        this.countDownCategoryName = countDownCategoryName;
        // Derived from the version code; not part of equals/hashCode/toString.
        this.appVersionMajor = VersionCodes.toMajor(appVersionCode);
        // Both derived values are computed once here from the same appVersionCode and are never
        // recomputed on later reads.
        this.appVersionName = VersionCodes.toName(appVersionCode);
    }
}
