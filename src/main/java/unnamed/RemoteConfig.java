/*
 * Holds remote configuration values in final fields: ad limits and intervals, subscription and
 * offer settings, paywall popup texts, feature toggles and links. The constructor rejects null for
 * the SKU, the offer tag, the two links, the three lists and the six paywall texts, while apiKey
 * and handledSubscriptionStatusList may be null. equals, hashCode and toString cover all fields in
 * declaration order, with null-aware handling for the two nullable strings. The list references
 * are stored and returned exactly as passed in.
 */
package unnamed;

import java.util.List;

public final class RemoteConfig {
   /**
    * Int fields are stored without range checks, so zero or negative values are kept; equals
    * compares them with != and hashCode hashes them with Integer.hashCode, which is the value
    * itself.
    */
   private final int minimumVersionNumberSuffix;
   /**
    * One of only two nullable String fields: the constructor does not check it, equals uses the
    * null-safe Intrinsics.areEqual, and hashCode counts it as 0 when null.
    */
   private final String apiKey;
   /**
    * Required: a null value fails the constructor check before any field is assigned.
    */
   private final String activeMonthlySKU;
   private final int dailyInterstitialLimit;
   /**
    * The only unit stated is the one in the name; the class stores the number and never converts
    * it.
    */
   private final int minimumInterstitialIntervalMinute;
   /**
    * Boolean fields hash through Boolean.hashCode, giving 1231 for true and 1237 for false, so
    * flipping any flag changes the hash.
    */
   private final boolean yearlyOfferingEnabled;
   private final int daysWithoutAds;
   private final boolean importPictureDisabled;
   private final boolean commentingOnGalleryDisabled;
   private final boolean showSubscriptionStatusDialog;
   private final boolean skipOnBoardingTutorials;
   /**
    * Held as a single String, not a List, and nullable like apiKey: unchecked at construction and
    * hashed as 0 when null.
    */
   private final String handledSubscriptionStatusList;
   private final boolean dailyPublishQuotaEnabled;
   /**
    * A raw List that must be non-null; the element type is not declared here, and equals compares
    * the lists element by element in order.
    */
   private final List timedPaletteList;
   /**
    * Also a List, not a count; it is stored as passed, so later changes to the caller's list are
    * visible through this object.
    */
   private final List enabledRewardedAdCount;
   private final boolean enabledAsFree;
   /**
    * Required List compared and hashed by the list's own equals and hashCode, which depend on
    * element order for standard lists.
    */
   private final List offerPopupContent;
   private final String activeOfferTag;
   private final String recolorHostedFaqUrl;
   private final String privacyPolicyUrl;
   /**
    * An int rather than a boolean; this class gives its values no meaning and only stores,
    * compares and prints them.
    */
   private final int paywallEnabled;
   /**
    * No unit or range is checked here; the value is only stored.
    */
   private final int paywallCancelButtonFadeInTimeout;
   /**
    * This and the five paywall popup texts after it are all required non-null by the constructor.
    */
   private final String paywallPopupTitleText;
   private final String paywallPopupMessageText;
   private final String paywallPopupTitleWithTrialText;
   private final String paywallPopupMessageWithTrialText;
   private final String paywallPopupPositiveButtonText;
   private final String paywallPopupNegativeButtonText;
   /**
    * Last in declaration order, so it is the final comparison in equals and the last term folded
    * into hashCode.
    */
   private final boolean lowResBannerOnLowMemDevice;

   public RemoteConfig(
      final int minimumVersionNumberSuffix,
      final String apiKey,
      final String activeMonthlySKU,
      final int dailyInterstitialLimit,
      final int minimumInterstitialIntervalMinute,
      final boolean yearlyOfferingEnabled,
      final int daysWithoutAds,
      final boolean importPictureDisabled,
      final boolean commentingOnGalleryDisabled,
      final boolean showSubscriptionStatusDialog,
      final boolean skipOnBoardingTutorials,
      final String handledSubscriptionStatusList,
      final boolean dailyPublishQuotaEnabled,
      final List timedPaletteList,
      final List enabledRewardedAdCount,
      final boolean enabledAsFree,
      final List offerPopupContent,
      final String activeOfferTag,
      final String recolorHostedFaqUrl,
      final String privacyPolicyUrl,
      final int paywallEnabled,
      final int paywallCancelButtonFadeInTimeout,
      final String paywallPopupTitleText,
      final String paywallPopupMessageText,
      final String paywallPopupTitleWithTrialText,
      final String paywallPopupMessageWithTrialText,
      final String paywallPopupPositiveButtonText,
      final String paywallPopupNegativeButtonText,
      final boolean lowResBannerOnLowMemDevice
   ) {
      // All thirteen checks run before any assignment, so a null required argument stops
      // construction with an exception naming the parameter and no object is produced; primitives
      // need no check, and apiKey and handledSubscriptionStatusList are deliberately left
      // unchecked.
      Intrinsics.checkNotNullParameter(activeMonthlySKU, "activeMonthlySKU");
      Intrinsics.checkNotNullParameter(timedPaletteList, "timedPaletteList");
      Intrinsics.checkNotNullParameter(enabledRewardedAdCount, "enabledRewardedAdCount");
      Intrinsics.checkNotNullParameter(offerPopupContent, "offerPopupContent");
      Intrinsics.checkNotNullParameter(activeOfferTag, "activeOfferTag");
      Intrinsics.checkNotNullParameter(recolorHostedFaqUrl, "recolorHostedFaqUrl");
      Intrinsics.checkNotNullParameter(privacyPolicyUrl, "privacyPolicyUrl");
      Intrinsics.checkNotNullParameter(paywallPopupTitleText, "paywallPopupTitleText");
      Intrinsics.checkNotNullParameter(paywallPopupMessageText, "paywallPopupMessageText");
      Intrinsics.checkNotNullParameter(paywallPopupTitleWithTrialText, "paywallPopupTitleWithTrialText");
      Intrinsics.checkNotNullParameter(paywallPopupMessageWithTrialText, "paywallPopupMessageWithTrialText");
      Intrinsics.checkNotNullParameter(paywallPopupPositiveButtonText, "paywallPopupPositiveButtonText");
      Intrinsics.checkNotNullParameter(paywallPopupNegativeButtonText, "paywallPopupNegativeButtonText");
      // Every field is assigned straight from its argument with no copying, trimming or
      // defaulting.
      this.minimumVersionNumberSuffix = minimumVersionNumberSuffix;
      this.apiKey = apiKey;
      this.activeMonthlySKU = activeMonthlySKU;
      this.dailyInterstitialLimit = dailyInterstitialLimit;
      this.minimumInterstitialIntervalMinute = minimumInterstitialIntervalMinute;
      this.yearlyOfferingEnabled = yearlyOfferingEnabled;
      this.daysWithoutAds = daysWithoutAds;
      this.importPictureDisabled = importPictureDisabled;
      this.commentingOnGalleryDisabled = commentingOnGalleryDisabled;
      this.showSubscriptionStatusDialog = showSubscriptionStatusDialog;
      this.skipOnBoardingTutorials = skipOnBoardingTutorials;
      this.handledSubscriptionStatusList = handledSubscriptionStatusList;
      this.dailyPublishQuotaEnabled = dailyPublishQuotaEnabled;
      this.timedPaletteList = timedPaletteList;
      this.enabledRewardedAdCount = enabledRewardedAdCount;
      this.enabledAsFree = enabledAsFree;
      this.offerPopupContent = offerPopupContent;
      this.activeOfferTag = activeOfferTag;
      this.recolorHostedFaqUrl = recolorHostedFaqUrl;
      this.privacyPolicyUrl = privacyPolicyUrl;
      this.paywallEnabled = paywallEnabled;
      this.paywallCancelButtonFadeInTimeout = paywallCancelButtonFadeInTimeout;
      this.paywallPopupTitleText = paywallPopupTitleText;
      this.paywallPopupMessageText = paywallPopupMessageText;
      this.paywallPopupTitleWithTrialText = paywallPopupTitleWithTrialText;
      this.paywallPopupMessageWithTrialText = paywallPopupMessageWithTrialText;
      this.paywallPopupPositiveButtonText = paywallPopupPositiveButtonText;
      this.paywallPopupNegativeButtonText = paywallPopupNegativeButtonText;
      this.lowResBannerOnLowMemDevice = lowResBannerOnLowMemDevice;
   }

   public final boolean isSkipOnBoardingTutorials() {
      return this.skipOnBoardingTutorials;
   }

   public final List getTimedPaletteList() {
      // Returns the stored reference itself; mutating the returned list changes what equals and
      // hashCode see for this object.
      return this.timedPaletteList;
   }

   public final boolean isYearlyOfferingEnabled() {
      return this.yearlyOfferingEnabled;
   }

   public final String getActiveMonthlySKU() {
      return this.activeMonthlySKU;
   }

   public final String getActiveOfferTag() {
      return this.activeOfferTag;
   }

   public final String getApiKey() {
      return this.apiKey;
   }

   public final boolean isCommentingOnGalleryDisabled() {
      return this.commentingOnGalleryDisabled;
   }

   public final int getDailyInterstitialLimit() {
      return this.dailyInterstitialLimit;
   }

   @Override
   public boolean equals(final Object other) {
      // Because the class is final, instanceof is enough to rule out a subclass with different
      // equality.
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteConfig)) {
         return false;
      } else {
         RemoteConfig that = (RemoteConfig) other;
         // Fields are compared in declaration order and the chain returns false at the first
         // difference; int and boolean fields use !=, and object fields use Intrinsics.areEqual,
         // which treats two nulls as equal.
         if (this.minimumVersionNumberSuffix != that.minimumVersionNumberSuffix) {
            return false;
         } else if (!Intrinsics.areEqual(this.apiKey, that.apiKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.activeMonthlySKU, that.activeMonthlySKU)) {
            return false;
         } else if (this.dailyInterstitialLimit != that.dailyInterstitialLimit) {
            return false;
         } else if (this.minimumInterstitialIntervalMinute != that.minimumInterstitialIntervalMinute) {
            return false;
         } else if (this.yearlyOfferingEnabled != that.yearlyOfferingEnabled) {
            return false;
         } else if (this.daysWithoutAds != that.daysWithoutAds) {
            return false;
         } else if (this.importPictureDisabled != that.importPictureDisabled) {
            return false;
         } else if (this.commentingOnGalleryDisabled != that.commentingOnGalleryDisabled) {
            return false;
         } else if (this.showSubscriptionStatusDialog != that.showSubscriptionStatusDialog) {
            return false;
         } else if (this.skipOnBoardingTutorials != that.skipOnBoardingTutorials) {
            return false;
         } else if (!Intrinsics.areEqual(this.handledSubscriptionStatusList, that.handledSubscriptionStatusList)) {
            return false;
         } else if (this.dailyPublishQuotaEnabled != that.dailyPublishQuotaEnabled) {
            return false;
         } else if (!Intrinsics.areEqual(this.timedPaletteList, that.timedPaletteList)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enabledRewardedAdCount, that.enabledRewardedAdCount)) {
            return false;
         } else if (this.enabledAsFree != that.enabledAsFree) {
            return false;
         } else if (!Intrinsics.areEqual(this.offerPopupContent, that.offerPopupContent)) {
            return false;
         } else if (!Intrinsics.areEqual(this.activeOfferTag, that.activeOfferTag)) {
            return false;
         } else if (!Intrinsics.areEqual(this.recolorHostedFaqUrl, that.recolorHostedFaqUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.privacyPolicyUrl, that.privacyPolicyUrl)) {
            return false;
         } else if (this.paywallEnabled != that.paywallEnabled) {
            return false;
         } else if (this.paywallCancelButtonFadeInTimeout != that.paywallCancelButtonFadeInTimeout) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupTitleText, that.paywallPopupTitleText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupMessageText, that.paywallPopupMessageText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupTitleWithTrialText, that.paywallPopupTitleWithTrialText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupMessageWithTrialText, that.paywallPopupMessageWithTrialText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupPositiveButtonText, that.paywallPopupPositiveButtonText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.paywallPopupNegativeButtonText, that.paywallPopupNegativeButtonText)) {
            return false;
         } else {
            // Reaching this line means all 28 earlier fields matched, so this last flag alone
            // decides the result.
            return this.lowResBannerOnLowMemDevice == that.lowResBannerOnLowMemDevice;
         }
      }
   }

   public final boolean isDailyPublishQuotaEnabled() {
      return this.dailyPublishQuotaEnabled;
   }

   public final int getDaysWithoutAds() {
      return this.daysWithoutAds;
   }

   public final boolean isEnabledAsFree() {
      return this.enabledAsFree;
   }

   @Override
   public int hashCode() {
      // Folds every field into the hash as result * 31 + fieldHash, in the same order equals
      // compares them, so equal objects always hash alike; int overflow simply wraps.
      int result = Integer.hashCode(this.minimumVersionNumberSuffix);
      // Example: with minimumVersionNumberSuffix 5 and a null apiKey, result is 5 * 31 + 0 = 155
      // before the SKU is added.
      result = result * 31 + (this.apiKey == null ? 0 : this.apiKey.hashCode());
      // No null guard is needed because the constructor rejects a null SKU; the same holds for
      // every unguarded object field below.
      result = result * 31 + this.activeMonthlySKU.hashCode();
      result = result * 31 + Integer.hashCode(this.dailyInterstitialLimit);
      result = result * 31 + Integer.hashCode(this.minimumInterstitialIntervalMinute);
      result = result * 31 + Boolean.hashCode(this.yearlyOfferingEnabled);
      result = result * 31 + Integer.hashCode(this.daysWithoutAds);
      result = result * 31 + Boolean.hashCode(this.importPictureDisabled);
      result = result * 31 + Boolean.hashCode(this.commentingOnGalleryDisabled);
      result = result * 31 + Boolean.hashCode(this.showSubscriptionStatusDialog);
      result = result * 31 + Boolean.hashCode(this.skipOnBoardingTutorials);
      // The second of the two null-guarded terms; a null list string contributes 0.
      result = result * 31 + (this.handledSubscriptionStatusList != null ? this.handledSubscriptionStatusList.hashCode() : 0);
      result = result * 31 + Boolean.hashCode(this.dailyPublishQuotaEnabled);
      // List hashes depend on element order and contents, so a list mutated after construction
      // gives this object a different hash.
      result = result * 31 + this.timedPaletteList.hashCode();
      result = result * 31 + this.enabledRewardedAdCount.hashCode();
      result = result * 31 + Boolean.hashCode(this.enabledAsFree);
      result = result * 31 + this.offerPopupContent.hashCode();
      result = result * 31 + this.activeOfferTag.hashCode();
      result = result * 31 + this.recolorHostedFaqUrl.hashCode();
      result = result * 31 + this.privacyPolicyUrl.hashCode();
      result = result * 31 + Integer.hashCode(this.paywallEnabled);
      result = result * 31 + Integer.hashCode(this.paywallCancelButtonFadeInTimeout);
      result = result * 31 + this.paywallPopupTitleText.hashCode();
      result = result * 31 + this.paywallPopupMessageText.hashCode();
      result = result * 31 + this.paywallPopupTitleWithTrialText.hashCode();
      result = result * 31 + this.paywallPopupMessageWithTrialText.hashCode();
      result = result * 31 + this.paywallPopupPositiveButtonText.hashCode();
      result = result * 31 + this.paywallPopupNegativeButtonText.hashCode();
      result = result * 31 + Boolean.hashCode(this.lowResBannerOnLowMemDevice);
      return result;
   }

   public final List getEnabledRewardedAdCount() {
      // Returns the stored list itself, so the caller and this object share it.
      return this.enabledRewardedAdCount;
   }

   public final String getHandledSubscriptionStatusList() {
      return this.handledSubscriptionStatusList;
   }

   public final boolean isImportPictureDisabled() {
      return this.importPictureDisabled;
   }

   public final boolean isLowResBannerOnLowMemDevice() {
      return this.lowResBannerOnLowMemDevice;
   }

   public final int getMinimumInterstitialIntervalMinute() {
      return this.minimumInterstitialIntervalMinute;
   }

   public final int getMinimumVersionNumberSuffix() {
      return this.minimumVersionNumberSuffix;
   }

   public final List getOfferPopupContent() {
      // Returns the stored list itself, with no defensive copy.
      return this.offerPopupContent;
   }

   public final int getPaywallCancelButtonFadeInTimeout() {
      return this.paywallCancelButtonFadeInTimeout;
   }

   public final int getPaywallEnabled() {
      // Returned as the raw int; callers decide what each value means.
      return this.paywallEnabled;
   }

   public final String getPaywallPopupMessageText() {
      return this.paywallPopupMessageText;
   }

   public final String getPaywallPopupMessageWithTrialText() {
      return this.paywallPopupMessageWithTrialText;
   }

   public final String getPaywallPopupNegativeButtonText() {
      return this.paywallPopupNegativeButtonText;
   }

   @Override
   public String toString() {
      // Prints every field in declaration order as name=value, including apiKey; a null prints as
      // the text null and lists print through their own toString.
      StringBuilder sb = new StringBuilder("RemoteConfig(minimumVersionNumberSuffix=");
      sb.append(this.minimumVersionNumberSuffix).append(", apiKey=");
      sb.append(this.apiKey).append(", activeMonthlySKU=").append(this.activeMonthlySKU);
      sb.append(", dailyInterstitialLimit=").append(this.dailyInterstitialLimit);
      sb.append(", minimumInterstitialIntervalMinute=").append(this.minimumInterstitialIntervalMinute);
      sb.append(", yearlyOfferingEnabled=").append(this.yearlyOfferingEnabled).append(", daysWithoutAds=");
      sb.append(this.daysWithoutAds).append(", importPictureDisabled=").append(this.importPictureDisabled);
      sb.append(", commentingOnGalleryDisabled=").append(this.commentingOnGalleryDisabled);
      sb.append(", showSubscriptionStatusDialog=").append(this.showSubscriptionStatusDialog);
      sb.append(", skipOnBoardingTutorials=").append(this.skipOnBoardingTutorials);
      sb.append(", handledSubscriptionStatusList=").append(this.handledSubscriptionStatusList);
      sb.append(", dailyPublishQuotaEnabled=").append(this.dailyPublishQuotaEnabled);
      sb.append(", timedPaletteList=").append(this.timedPaletteList).append(", enabledRewardedAdCount=");
      sb.append(this.enabledRewardedAdCount).append(", enabledAsFree=").append(this.enabledAsFree);
      sb.append(", offerPopupContent=").append(this.offerPopupContent).append(", activeOfferTag=").append(this.activeOfferTag);
      sb.append(", recolorHostedFaqUrl=").append(this.recolorHostedFaqUrl).append(", privacyPolicyUrl=");
      sb.append(this.privacyPolicyUrl).append(", paywallEnabled=").append(this.paywallEnabled);
      sb.append(", paywallCancelButtonFadeInTimeout=").append(this.paywallCancelButtonFadeInTimeout).append(", paywallPopupTitleText=");
      sb.append(this.paywallPopupTitleText).append(", paywallPopupMessageText=").append(this.paywallPopupMessageText);
      sb.append(", paywallPopupTitleWithTrialText=").append(this.paywallPopupTitleWithTrialText);
      sb.append(", paywallPopupMessageWithTrialText=").append(this.paywallPopupMessageWithTrialText);
      sb.append(", paywallPopupPositiveButtonText=").append(this.paywallPopupPositiveButtonText);
      sb.append(", paywallPopupNegativeButtonText=").append(this.paywallPopupNegativeButtonText);
      // The closing parenthesis completes the RemoteConfig(...) form that the opening string
      // begins.
      sb.append(", lowResBannerOnLowMemDevice=").append(this.lowResBannerOnLowMemDevice).append(")");
      return sb.toString();
   }

   public final String getPaywallPopupPositiveButtonText() {
      return this.paywallPopupPositiveButtonText;
   }

   public final String getPaywallPopupTitleText() {
      return this.paywallPopupTitleText;
   }

   public final String getPaywallPopupTitleWithTrialText() {
      return this.paywallPopupTitleWithTrialText;
   }

   public final String getPrivacyPolicyUrl() {
      return this.privacyPolicyUrl;
   }

   public final String getRecolorHostedFaqUrl() {
      return this.recolorHostedFaqUrl;
   }

   public final boolean isShowSubscriptionStatusDialog() {
      return this.showSubscriptionStatusDialog;
   }
}
