/*
 * Bundles the app's ad, billing, unlock, config, feature, picture, retention, promotion, logging,
 * preference and API dependencies into one immutable holder, so that code receives them as a
 * single object. Each dependency is read back through its own getter. Every field is final and is
 * set once in the constructor. That happens only after every argument has been passed to g10.g
 * together with its parameter name.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.rensazo.recolor.data.prefs.Prefs;

public final class AppRepositories {
   /**
    * This field has the same type as interstitialAds, and the two are told apart only by
    * constructor position. Swapping the first two constructor arguments therefore still compiles.
    */
   private final AdInteractor advertiserInteractor;
   @NonNull
   private final AppBillingClient billingClient;
   @NonNull
   private final ColoredPicturesRepo coloredPicturesRepo;
   @NonNull
   private final Prefs eventPrefs;
   @NonNull
   private final FeatureRepo featureRepo;
   @NonNull
   private final AdInteractor interstitialAds;
   @NonNull
   private final Logger logger;
   @NonNull
   private final InAppBillingRepo inAppBillingRepo;
   @NonNull
   private final PromotedContentRepo promotedContentRepo;
   @NonNull
   private final RemoteConfigRepo remoteConfigRepo;
   @NonNull
   private final RetentionRepo retentionRepo;
   @NonNull
   private final UnlockRepo unlockRepo;
   @NonNull
   private final ApiContext apiContext;

   /**
    * The parameter order differs from the field declaration order, so callers must follow this
    * signature. All thirteen arguments go through g10.g before the first field assignment.
    */
   public AppRepositories(AdInteractor advertiserInteractor, @NonNull AdInteractor interstitialAds, @NonNull UnlockRepo unlockRepo, @NonNull Logger logger, @NonNull InAppBillingRepo inAppBillingRepo, @NonNull AppBillingClient billingClient, @NonNull RemoteConfigRepo remoteConfigRepo, @NonNull FeatureRepo featureRepo, @NonNull ColoredPicturesRepo coloredPicturesRepo, @NonNull RetentionRepo retentionRepo, @NonNull Prefs eventPrefs, @NonNull PromotedContentRepo promotedContentRepo, @NonNull ApiContext apiContext) {
      g10.g(advertiserInteractor, "advertiserInteractor");
      g10.g(interstitialAds, "interstitialAds");
      g10.g(unlockRepo, "unlockRepo");
      g10.g(logger, "logger");
      g10.g(inAppBillingRepo, "inAppBillingRepo");
      g10.g(billingClient, "billingClient");
      g10.g(remoteConfigRepo, "remoteConfigRepo");
      g10.g(featureRepo, "featureRepo");
      g10.g(coloredPicturesRepo, "coloredPicturesRepo");
      g10.g(retentionRepo, "retentionRepo");
      g10.g(eventPrefs, "eventPrefs");
      g10.g(promotedContentRepo, "promotedContentRepo");
      g10.g(apiContext, "apiContext");
      // Assignment starts only after all checks. If any g10.g call throws, no field has been set
      // yet.
      this.advertiserInteractor = advertiserInteractor;
      this.interstitialAds = interstitialAds;
      this.unlockRepo = unlockRepo;
      this.logger = logger;
      this.inAppBillingRepo = inAppBillingRepo;
      this.billingClient = billingClient;
      this.remoteConfigRepo = remoteConfigRepo;
      this.featureRepo = featureRepo;
      this.coloredPicturesRepo = coloredPicturesRepo;
      this.retentionRepo = retentionRepo;
      this.eventPrefs = eventPrefs;
      this.promotedContentRepo = promotedContentRepo;
      this.apiContext = apiContext;
   }

   @NonNull
   public final AdInteractor getAdvertiserInteractor() {
      return this.advertiserInteractor;
   }

   @NonNull
   public final AppBillingClient getBillingClient() {
      return this.billingClient;
   }

   @NonNull
   public final ColoredPicturesRepo getColoredPicturesRepo() {
      return this.coloredPicturesRepo;
   }

   @NonNull
   public final Prefs getEventPrefs() {
      return this.eventPrefs;
   }

   @NonNull
   public final FeatureRepo getFeatureRepo() {
      return this.featureRepo;
   }

   @NonNull
   public final AdInteractor getInterstitialAds() {
      return this.interstitialAds;
   }

   @NonNull
   public final Logger getLogger() {
      return this.logger;
   }

   @NonNull
   public final PromotedContentRepo getPromotedContentRepo() {
      return this.promotedContentRepo;
   }

   @NonNull
   public final RemoteConfigRepo getRemoteConfigRepo() {
      return this.remoteConfigRepo;
   }

   @NonNull
   public final RetentionRepo getRetentionRepo() {
      return this.retentionRepo;
   }

   @NonNull
   public final UnlockRepo getUnlockRepo() {
      return this.unlockRepo;
   }
}
