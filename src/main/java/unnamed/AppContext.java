package unnamed;

import java.io.File;

/**
 * Immutable application configuration; all reference fields except the derived version values are
 * rejected when null at construction.
 */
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
    private final File cacheDir;
    private final long cacheSize;
    private final FQ isNetworkAvailable;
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

    public final String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Compares every constructor field, but not the derived appVersionMajor and appVersionName,
     * which depend only on appVersionCode anyway.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppContext)) {
            return false;
        }
        AppContext appContext = (AppContext) obj;
        return g10.b(this.appId, appContext.appId) && g10.b(this.appName, appContext.appName) && this.appVersionCode == appContext.appVersionCode && g10.b(this.databaseName, appContext.databaseName) && g10.b(this.libraryApiBaseUrl, appContext.libraryApiBaseUrl) && g10.b(this.galleryApiBaseUrl, appContext.galleryApiBaseUrl) && g10.b(this.imageMetaApiBaseUrl, appContext.imageMetaApiBaseUrl) && g10.b(this.receiptApiBaseUrl, appContext.receiptApiBaseUrl) && g10.b(this.subscriptionApiBaseUrl, appContext.subscriptionApiBaseUrl) && g10.b(this.webContentBaseUrl, appContext.webContentBaseUrl) && this.webContentOverrideEnable == appContext.webContentOverrideEnable && g10.b(this.privacyPolicyUrl, appContext.privacyPolicyUrl) && g10.b(this.userManagementBaseUrl, appContext.userManagementBaseUrl) && g10.b(this.supportEmail, appContext.supportEmail) && g10.b(this.cacheDir, appContext.cacheDir) && this.cacheSize == appContext.cacheSize && g10.b(this.isNetworkAvailable, appContext.isNetworkAvailable) && g10.b(this.profilePictureUrlTemplate, appContext.profilePictureUrlTemplate) && g10.b(this.countDownCategoryName, appContext.countDownCategoryName);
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
     * Calls hashCode on each reference field without a null guard; the constructor checks keep
     * that from throwing on a constructed instance.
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

    public final FQ getIsNetworkAvailable() {
        return this.isNetworkAvailable;
    }

    /**
     * Prints every configuration field, including URLs and the support email, so take care where
     * this string is logged.
     */
    public String toString() {
        return "AppContext(appId=" + this.appId + ", appName=" + this.appName + ", appVersionCode=" + this.appVersionCode + ", databaseName=" + this.databaseName + ", libraryApiBaseUrl=" + this.libraryApiBaseUrl + ", galleryApiBaseUrl=" + this.galleryApiBaseUrl + ", imageMetaApiBaseUrl=" + this.imageMetaApiBaseUrl + ", receiptApiBaseUrl=" + this.receiptApiBaseUrl + ", subscriptionApiBaseUrl=" + this.subscriptionApiBaseUrl + ", webContentBaseUrl=" + this.webContentBaseUrl + ", webContentOverrideEnable=" + this.webContentOverrideEnable + ", privacyPolicyUrl=" + this.privacyPolicyUrl + ", userManagementBaseUrl=" + this.userManagementBaseUrl + ", supportEmail=" + this.supportEmail + ", cacheDir=" + this.cacheDir + ", cacheSize=" + this.cacheSize + ", isNetworkAvailable=" + this.isNetworkAvailable + ", profilePictureUrlTemplate=" + this.profilePictureUrlTemplate + ", countDownCategoryName=" + this.countDownCategoryName + ')';
    }

    /**
     * Every reference parameter is checked by g10.g before any field is assigned, so a failed
     * check leaves no partially built object.
     */
    public AppContext(String appId, String appName, int appVersionCode, String databaseName, String libraryApiBaseUrl, String galleryApiBaseUrl, String imageMetaApiBaseUrl, String receiptApiBaseUrl, String subscriptionApiBaseUrl, String webContentBaseUrl, boolean webContentOverrideEnable, String privacyPolicyUrl, String userManagementBaseUrl, String supportEmail, File cacheDir, long cacheSize, FQ isNetworkAvailable, String profilePictureUrlTemplate, String countDownCategoryName) {
        g10.g(appId, "appId");
        g10.g(appName, "appName");
        g10.g(databaseName, "databaseName");
        g10.g(libraryApiBaseUrl, "libraryApiBaseUrl");
        g10.g(galleryApiBaseUrl, "galleryApiBaseUrl");
        g10.g(imageMetaApiBaseUrl, "imageMetaApiBaseUrl");
        g10.g(receiptApiBaseUrl, "receiptApiBaseUrl");
        g10.g(subscriptionApiBaseUrl, "subscriptionApiBaseUrl");
        g10.g(webContentBaseUrl, "webContentBaseUrl");
        g10.g(privacyPolicyUrl, "privacyPolicyUrl");
        g10.g(userManagementBaseUrl, "userManagementBaseUrl");
        g10.g(supportEmail, "supportEmail");
        g10.g(cacheDir, "cacheDir");
        g10.g(isNetworkAvailable, "isNetworkAvailable");
        g10.g(profilePictureUrlTemplate, "profilePictureUrlTemplate");
        g10.g(countDownCategoryName, "countDownCategoryName");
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
        this.appVersionName = VersionCodes.toName(appVersionCode);
    }
}
