/*
 * Turns UI events into analytics events. toEvent tests the event's concrete type, or its identity
 * for singleton events, and picks an event name (such as "coloring", "community" or "shop") and
 * usually an "action" value. Each builder lays out key/value pairs in a fixed order: the
 * event-specific pairs first, then the shared pairs from PropertiesBundler.toEntries(properties).
 * It hands the combined array to BundleFactory.create with true. Subscription events add pairs
 * through asOffer and asSubscriptionStatus, and an event with no matching branch throws
 * NoWhenBranchMatchedException.
 */
package unnamed;

import android.os.Bundle;

import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult;

import kotlin.NoWhenBranchMatchedException;

public abstract class AnalyticsEventsKt {
    /**
     * Builds an "advertisement" event whose only own pair is the action; toEvent passes "remove",
     * "cancel" or one of the watch-to-unlock actions, so RemoveEvent yields action=remove followed
     * by the property pairs.
     */
    private static final AnalyticsEvent buildAdvertisementEvent(EventProperties properties, String str) {
        Pair[] entries = new Pair[]{TuplesKt.to("action", str)};
        // The capacity of 2 matches the two addSpread calls that follow; SpreadBuilder flattens
        // both arrays into one list, keeping their order.
        SpreadBuilder entriesList = new SpreadBuilder(2);
        entriesList.addSpread((Object[]) entries);
        entriesList.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] bundleEntryArr = (Pair[]) entriesList.toArray(new Pair[entriesList.size()]);
        return new AnalyticsEvent("advertisement", BundleFactory.create(bundleEntryArr, true));
    }

    /**
     * Builds a "coloring" event in two stages: action, picture_id and any extra pairs first, then
     * the property pairs. For an ExitEvent the order is action=exit, picture_id,
     * time_spent_on_pic, then the properties.
     */
    private static final AnalyticsEvent buildColoringEvent(EventProperties properties, String str, String pictureId, Pair... bundleEntryArr) {
        SpreadBuilder entriesList = new SpreadBuilder(3);
        entriesList.add(TuplesKt.to("action", str));
        entriesList.add(TuplesKt.to("picture_id", pictureId));
        entriesList.addSpread((Object[]) bundleEntryArr);
        Pair[] bundleEntryArr2 = (Pair[]) entriesList.toArray(new Pair[entriesList.size()]);
        // The second stage appends the property pairs after all event pairs; the first builder's
        // capacity of 3 matches its two add calls plus one addSpread.
        SpreadBuilder secondList = new SpreadBuilder(2);
        secondList.addSpread((Object[]) bundleEntryArr2);
        secondList.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] resultEntries = (Pair[]) secondList.toArray(new Pair[secondList.size()]);
        return new AnalyticsEvent("coloring", BundleFactory.create(resultEntries, true));
    }

    /**
     * Builds a "community" event: action, then the caller's extra pairs (for example picture_id
     * for submit_picture, none for pic_like), then the property pairs.
     */
    private static final AnalyticsEvent buildCommunityEvent(EventProperties properties, String str, Pair... bundleEntryArr) {
        SpreadBuilder entriesList = new SpreadBuilder(2);
        entriesList.add(TuplesKt.to("action", str));
        entriesList.addSpread((Object[]) bundleEntryArr);
        Pair[] bundleEntries = (Pair[]) entriesList.toArray(new Pair[entriesList.size()]);
        SpreadBuilder entriesList2 = new SpreadBuilder(2);
        entriesList2.addSpread((Object[]) bundleEntries);
        entriesList2.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] resultEntries = (Pair[]) entriesList2.toArray(new Pair[entriesList2.size()]);
        return new AnalyticsEvent("community", BundleFactory.create(resultEntries, true));
    }

    /**
     * Builds a "share_save" event with the same layout as the community builder; choose_effect
     * passes one id pair whose key comes from createIdEntry.
     */
    private static final AnalyticsEvent buildShareSaveEvent(EventProperties properties, String str, Pair... bundleEntryArr) {
        SpreadBuilder entriesList = new SpreadBuilder(2);
        entriesList.add(TuplesKt.to("action", str));
        entriesList.addSpread((Object[]) bundleEntryArr);
        Pair[] bundleEntryArr2 = (Pair[]) entriesList.toArray(new Pair[entriesList.size()]);
        SpreadBuilder entriesList2 = new SpreadBuilder(2);
        entriesList2.addSpread((Object[]) bundleEntryArr2);
        entriesList2.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] resultEntries = (Pair[]) entriesList2.toArray(new Pair[entriesList2.size()]);
        return new AnalyticsEvent("share_save", BundleFactory.create(resultEntries, true));
    }

    /**
     * Builds a "create" event. The "source" pair is always present, and its value is null when
     * importSourceType is null, as it is for EnterEvent.
     */
    private static final AnalyticsEvent buildCreateEvent(EventProperties properties, String str, ImportSourceType importSourceType) {
        Pair[] entries = new Pair[]{TuplesKt.to("action", str), TuplesKt.to("source", importSourceType != null ? importSourceName(importSourceType) : null)};
        SpreadBuilder firstList = new SpreadBuilder(2);
        firstList.addSpread((Object[]) entries);
        firstList.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] resultEntries = (Pair[]) firstList.toArray(new Pair[firstList.size()]);
        return new AnalyticsEvent("create", BundleFactory.create(resultEntries, true));
    }

    /**
     * Chooses the pairs that describe where a paywall was opened from. Library gives only
     * picture_id. FinalizeShuffle gives picture_id plus three id pairs. Campaign gives
     * campaign_id, and OfferBannerActivation gives offerTag and countDownRemain. Every other
     * source gives one sub_source pair named by sourceName.
     */
    private static final Pair[] sourceEntries(PaywallSource source) {
        if (source instanceof PaywallSource.Library) {
            return new Pair[]{TuplesKt.to("picture_id", ((PaywallSource.Library) source).getPictureId())};
        }
        if (source instanceof PaywallSource.FinalizeShuffle) {
            PaywallSource.FinalizeShuffle finalizeShuffle = (PaywallSource.FinalizeShuffle) source;
            // Each selection's key comes from its own subtype in createIdEntry, not from the
            // getter used; a FinalizeShuffle therefore contributes four pairs.
            return new Pair[]{TuplesKt.to("picture_id", finalizeShuffle.getPictureId()), createIdEntry(finalizeShuffle.getEffect()), createIdEntry(finalizeShuffle.getFilter()), createIdEntry(finalizeShuffle.getOutline())};
        }
        if (source instanceof PaywallSource.Campaign) {
            return new Pair[]{TuplesKt.to("campaign_id", ((PaywallSource.Campaign) source).getCampaignId())};
        }
        if (source instanceof PaywallSource.OfferBannerActivation) {
            // countDownRemain is turned into a String with String.valueOf before it is paired,
            // while offerTag is passed as returned.
            return new Pair[]{TuplesKt.to("offerTag", ((PaywallSource.OfferBannerActivation) source).getOfferTag()), TuplesKt.to("countDownRemain", String.valueOf(((PaywallSource.OfferBannerActivation) source).getCountDownRemain()))};
        }
        return new Pair[]{TuplesKt.to("sub_source", sourceName(source))};
    }

    /**
     * Produces ten pairs, one for each status field, with values passed as the getters return
     * them; mixed types such as the boolean is_active_sub go to BundleFactory unchanged.
     */
    private static final Pair[] subscriptionStatusEntries(SubscriptionStatusResult subscriptionStatusResult) {
        return new Pair[]{TuplesKt.to("product_id", subscriptionStatusResult.getProductId()), TuplesKt.to("type", subscriptionStatusResult.getNotificationType()), TuplesKt.to("state", subscriptionStatusResult.getSubscriptionState()), TuplesKt.to("expired_at", subscriptionStatusResult.getExpiredAt()), TuplesKt.to("is_active_sub", subscriptionStatusResult.isActiveSubscription()), TuplesKt.to("cancel_reason", subscriptionStatusResult.getCancelReason()), TuplesKt.to("auto_renewing", subscriptionStatusResult.getAutoRenewing()), TuplesKt.to("purchase_type", subscriptionStatusResult.getPurchaseType()), TuplesKt.to("promotion_type", subscriptionStatusResult.getPromotionType()), TuplesKt.to("promotion_code", subscriptionStatusResult.getPromotionCode())};
    }

    /**
     * Builds a "rating_dialog" event whose action string comes straight from the event, so any
     * action the dialog reports is recorded as is.
     */
    private static final AnalyticsEvent buildRatingDialogEvent(EventProperties properties, String str) {
        Pair[] initialEntries = new Pair[]{TuplesKt.to("action", str)};
        SpreadBuilder entryList = new SpreadBuilder(2);
        entryList.addSpread(initialEntries);
        entryList.addSpread(PropertiesBundler.toEntries(properties));
        return new AnalyticsEvent("rating_dialog", BundleFactory.create((Pair[]) entryList.toArray(new Pair[entryList.size()]), true));
    }

    /**
     * Yields the paywall-source pairs for a SubscribeCompleteEvent whose payload has a
     * subscription source. Otherwise it yields an empty array, so the caller's addSpread always
     * receives an array.
     */
    private static final Pair[] offerEntries(UiEvent uiEvent) {
        Pair[] bundleEntryArr;
        SubscriptionPayload offer = asOffer(uiEvent);
        PaywallSource subscriptionSource = offer != null ? offer.getSubscriptionSource() : null;
        return (subscriptionSource == null || (bundleEntryArr = sourceEntries(subscriptionSource)) == null) ? new Pair[0] : bundleEntryArr;
    }

    /**
     * Yields the ten status pairs when the event is a SubscriptionPopupEvent with a status,
     * otherwise an empty array, so the popup builder can spread the result without a null check.
     */
    private static final Pair[] subscriptionEntries(UiEvent uiEvent) {
        Pair[] subscriptionStatusEntries;
        SubscriptionStatusResult subscriptionStatus = asSubscriptionStatus(uiEvent);
        return (subscriptionStatus == null || (subscriptionStatusEntries = subscriptionStatusEntries(subscriptionStatus)) == null) ? new Pair[0] : subscriptionStatusEntries;
    }

    /**
     * Picks the key by the selection's subtype: Effect gives effect_id, Outline gives outline_id
     * and Filter gives filter_id, each paired with getId(). Any other subtype throws
     * NoWhenBranchMatchedException.
     */
    private static final Pair createIdEntry(EffectSelection selection) {
        if (selection instanceof EffectSelection.Effect) {
            return TuplesKt.to("effect_id", selection.getId());
        }
        if (selection instanceof EffectSelection.Outline) {
            return TuplesKt.to("outline_id", selection.getId());
        }
        if (selection instanceof EffectSelection.Filter) {
            return TuplesKt.to("filter_id", selection.getId());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps the two singleton import sources to fixed strings by equality; any other value throws
     * NoWhenBranchMatchedException.
     */
    private static final String importSourceName(ImportSourceType importSourceType) {
        if (Intrinsics.areEqual(importSourceType, ImportSourceType.Test.INSTANCE)) {
            return "import_source_test";
        }
        if (Intrinsics.areEqual(importSourceType, ImportSourceType.PhotoRoll.INSTANCE)) {
            return "import_source_photoroll";
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Names a paywall source: subclasses that carry data are matched with instanceof, and
     * singleton sources are matched by equality with their INSTANCE. A source that matches neither
     * throws NoWhenBranchMatchedException.
     */
    private static final String sourceName(PaywallSource paywallSource) {
        if (paywallSource instanceof PaywallSource.Campaign) {
            return "campaign";
        }
        if (paywallSource instanceof PaywallSource.Library) {
            return "library";
        }
        if (paywallSource instanceof PaywallSource.FinalizeShuffle) {
            return "finalize_shuffle";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.Advertisement.INSTANCE)) {
            return "advertisement";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.Paywall.INSTANCE)) {
            return "paywall";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.AggressivePaywall.INSTANCE)) {
            return "aggressive_paywall";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.SoftPaywall.INSTANCE)) {
            return "soft_paywall";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.FreeTrialDeeplink.INSTANCE)) {
            return "free_trial_deeplink";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.Import.INSTANCE)) {
            return "import";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.Applink.INSTANCE)) {
            return "applink";
        }
        if (Intrinsics.areEqual(paywallSource, PaywallSource.OfferPopupActivation.INSTANCE)) {
            return "offer_popup_activation";
        }
        if (paywallSource instanceof PaywallSource.OfferBannerActivation) {
            return "offer_banner_activation";
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Public entry point. The branches are tested in the order written and the first match builds
     * the result. Singletons are compared by equality with INSTANCE, and every other event is
     * matched with instanceof.
     */
    public static final AnalyticsEvent toEvent(UiEvent uiEvent, EventProperties properties) {
        Intrinsics.checkNotNullParameter(uiEvent, "<this>");
        Intrinsics.checkNotNullParameter(properties, "properties");
        boolean z = uiEvent instanceof SubscribeCompleteEvent;
        if (z) {
            return buildSubscribeCompleteEvent((SubscribeCompleteEvent) uiEvent, properties);
        }
        if (Intrinsics.areEqual(uiEvent, DateSignedInEvent.INSTANCE)) {
            return buildCommunityEvent(properties, "date_signed_in", new Pair[0]);
        }
        if (uiEvent instanceof SubmitPictureEvent) {
            return buildCommunityEvent(properties, "submit_picture", TuplesKt.to("picture_id", ((SubmitPictureEvent) uiEvent).getPictureId()));
        }
        if (uiEvent instanceof PicLikeEvent) {
            return buildCommunityEvent(properties, "pic_like", new Pair[0]);
        }
        if (uiEvent instanceof FollowProfileEvent) {
            return buildCommunityEvent(properties, "follow_profile", new Pair[0]);
        }
        if (uiEvent instanceof ChooseEffectEvent) {
            return buildShareSaveEvent(properties, "choose_effect", createIdEntry(((ChooseEffectEvent) uiEvent).getSelection()));
        }
        if (Intrinsics.areEqual(uiEvent, ShareEvent.INSTANCE)) {
            return buildShareSaveEvent(properties, "share", new Pair[0]);
        }
        if (Intrinsics.areEqual(uiEvent, EnterEvent.INSTANCE)) {
            return buildCreateEvent(properties, "enter", null);
        }
        if (uiEvent instanceof ImportSourceEvent) {
            return buildCreateEvent(properties, "import_source", ((ImportSourceEvent) uiEvent).getSource());
        }
        if (uiEvent instanceof ImportSaveEvent) {
            return buildCreateEvent(properties, "import_save", ((ImportSaveEvent) uiEvent).getSource());
        }
        if (uiEvent instanceof ChoosePictureEvent) {
            return buildColoringEvent(properties, "choose_picture", ((ChoosePictureEvent) uiEvent).getPictureId(), new Pair[0]);
        }
        if (uiEvent instanceof ExitEvent) {
            ExitEvent exitEvent = (ExitEvent) uiEvent;
            return buildColoringEvent(properties, "exit", exitEvent.getPictureId(), TuplesKt.to("time_spent_on_pic", exitEvent.getTimeSpent()));
        }
        if (uiEvent instanceof FinishEvent) {
            FinishEvent finishEvent = (FinishEvent) uiEvent;
            // The finish event lists seven extra pairs after picture_id. The effect, filter and
            // outline ids go under fixed *_in_use keys, taken from getId() directly rather than
            // through createIdEntry.
            return buildColoringEvent(properties, "finish", finishEvent.getPictureId(), TuplesKt.to("total_number_of_cells", finishEvent.getTotalCells()), TuplesKt.to("time_spent_on_pic", finishEvent.getTimeSpent()), TuplesKt.to("shuffle_effects_in_use", finishEvent.getShuffleEffectsInUse()), TuplesKt.to("shuffle_clicked_count", finishEvent.getShuffleClickedCount()), TuplesKt.to("effect_in_use", finishEvent.getEffect().getId()), TuplesKt.to("filter_in_use", finishEvent.getFilter().getId()), TuplesKt.to("outline_in_use", finishEvent.getOutline().getId()));
        }
        // app_open has no action pair: session_number is the only event pair, followed by the
        // property pairs.
        if (uiEvent instanceof AppOpenEvent) {
            Pair[] entries = new Pair[]{TuplesKt.to("session_number", ((AppOpenEvent) uiEvent).getSessionNumber())};
            SpreadBuilder resultList = new SpreadBuilder(2);
            resultList.addSpread(entries);
            resultList.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries = (Pair[]) resultList.toArray(new Pair[resultList.size()]);
            return new AnalyticsEvent("app_open", BundleFactory.create(resultEntries, true));
        }
        if (Intrinsics.areEqual(uiEvent, RemoveEvent.INSTANCE)) {
            return buildAdvertisementEvent(properties, "remove");
        }
        if (Intrinsics.areEqual(uiEvent, CancelEvent.INSTANCE)) {
            return buildAdvertisementEvent(properties, "cancel");
        }
        // banner_clicked carries banner_id, then the property pairs, and no action.
        if (uiEvent instanceof BannerClickedEvent) {
            Pair[] entries2 = new Pair[]{TuplesKt.to("banner_id", ((BannerClickedEvent) uiEvent).getBannerId())};
            SpreadBuilder entries2List = new SpreadBuilder(2);
            entries2List.addSpread(entries2);
            entries2List.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries2 = (Pair[]) entries2List.toArray(new Pair[entries2List.size()]);
            return new AnalyticsEvent("banner_clicked", BundleFactory.create(resultEntries2, true));
        }
        // view_engagement carries campaign_id and timer, then the property pairs, and no action.
        if (uiEvent instanceof ViewEngagementEvent) {
            Pair[] entries3 = new Pair[]{TuplesKt.to("campaign_id", ((ViewEngagementEvent) uiEvent).getCampaignId()), TuplesKt.to("timer", ((ViewEngagementEvent) uiEvent).getTimer())};
            SpreadBuilder entries3List = new SpreadBuilder(2);
            entries3List.addSpread(entries3);
            entries3List.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries3 = (Pair[]) entries3List.toArray(new Pair[entries3List.size()]);
            return new AnalyticsEvent("view_engagement", BundleFactory.create(resultEntries3, true));
        }
        if (Intrinsics.areEqual(uiEvent, WatchToUnlockImportEvent.INSTANCE)) {
            return buildAdvertisementEvent(properties, "watchToUnlockImport");
        }
        if (Intrinsics.areEqual(uiEvent, WatchToUnlockFreePictureEvent.INSTANCE)) {
            return buildAdvertisementEvent(properties, "watchToUnlockFreePicture");
        }
        if (Intrinsics.areEqual(uiEvent, WatchToUnlockRewardedEvent.INSTANCE)) {
            // The action string recorded here differs from the event's own name.
            return buildAdvertisementEvent(properties, "watchToRewardedRemoteUnlockedPicture");
        }
        // Tutorial selection records image_name and image_position after action=selected; a
        // skipped tutorial records only action=skipped.
        if (uiEvent instanceof TutorialSelectedEvent) {
            return buildTutorialEvent(properties, "selected", TuplesKt.to("image_name", ((TutorialSelectedEvent) uiEvent).getImageName()), TuplesKt.to("image_position", ((TutorialSelectedEvent) uiEvent).getImagePosition()));
        }
        if (uiEvent instanceof TutorialSkippedEvent) {
            return buildTutorialEvent(properties, "skipped", new Pair[0]);
        }
        if (uiEvent instanceof RatingDialogEvent) {
            return buildRatingDialogEvent(properties, ((RatingDialogEvent) uiEvent).getAction());
        }
        // Picks one of three event names. isOn with isUnlocked gives backup_on, and !isOn with
        // isUnlocked gives backup_off. When isUnlocked is false the result is backup_locked,
        // whatever isOn is.
        if (uiEvent instanceof BackupToggleEvent) {
            if (((BackupToggleEvent) uiEvent).isOn() && ((BackupToggleEvent) uiEvent).isUnlocked()) {
                // The event pairs are empty, so the bundle holds only the property pairs; the same
                // holds for backup_off, backup_locked, backup_in_progress and finalize_back.
                Pair[] entries4 = new Pair[0];
                SpreadBuilder entries4List = new SpreadBuilder(2);
                entries4List.addSpread(entries4);
                entries4List.addSpread(PropertiesBundler.toEntries(properties));
                Pair[] resultEntries4 = (Pair[]) entries4List.toArray(new Pair[entries4List.size()]);
                return new AnalyticsEvent("backup_on", BundleFactory.create(resultEntries4, true));
            }
            if (!((BackupToggleEvent) uiEvent).isOn() && ((BackupToggleEvent) uiEvent).isUnlocked()) {
                Pair[] entries5 = new Pair[0];
                SpreadBuilder entries5List = new SpreadBuilder(2);
                entries5List.addSpread(entries5);
                entries5List.addSpread(PropertiesBundler.toEntries(properties));
                Pair[] resultEntries5 = (Pair[]) entries5List.toArray(new Pair[entries5List.size()]);
                return new AnalyticsEvent("backup_off", BundleFactory.create(resultEntries5, true));
            }
            Pair[] entries6 = new Pair[0];
            SpreadBuilder entries6List = new SpreadBuilder(2);
            entries6List.addSpread(entries6);
            entries6List.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries6 = (Pair[]) entries6List.toArray(new Pair[entries6List.size()]);
            return new AnalyticsEvent("backup_locked", BundleFactory.create(resultEntries6, true));
        }
        if (uiEvent instanceof BackupInProgressEvent) {
            Pair[] entries7 = new Pair[0];
            SpreadBuilder entries7List = new SpreadBuilder(2);
            entries7List.addSpread(entries7);
            entries7List.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries7 = (Pair[]) entries7List.toArray(new Pair[entries7List.size()]);
            return new AnalyticsEvent("backup_in_progress", BundleFactory.create(resultEntries7, true));
        }
        if (uiEvent instanceof SubscriptionPopupEvent) {
            // SubscriptionDismissedEvent is tested before SubscriptionDismissedForeverEvent; any
            // other SubscriptionPopupEvent is recorded as status_checked.
            return uiEvent instanceof SubscriptionDismissedEvent ? buildSubscriptionPopupEvent((SubscriptionPopupEvent) uiEvent, properties, "dismissed") : uiEvent instanceof SubscriptionDismissedForeverEvent ? buildSubscriptionPopupEvent((SubscriptionPopupEvent) uiEvent, properties, "dismissed_forever") : buildSubscriptionPopupEvent((SubscriptionPopupEvent) uiEvent, properties, "status_checked");
        }
        if (Intrinsics.areEqual(uiEvent, FinalizeBackEvent.INSTANCE)) {
            Pair[] entries8 = new Pair[0];
            SpreadBuilder entries8List = new SpreadBuilder(2);
            entries8List.addSpread(entries8);
            entries8List.addSpread(PropertiesBundler.toEntries(properties));
            Pair[] resultEntries8 = (Pair[]) entries8List.toArray(new Pair[entries8List.size()]);
            return new AnalyticsEvent("finalize_back", BundleFactory.create(resultEntries8, true));
        }
        // Reached by any UiEvent that no branch above matches, so a new event type must get a
        // branch here before it can be converted.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Builds a "shop" event with action=subscribe_complete. It adds offer_tags and product_id from
     * the payload and trial as the integer 1 or 0. tutorial_opt_out comes from the properties'
     * user settings, not from the event. The paywall-source pairs follow, and the property pairs
     * come last.
     */
    private static final AnalyticsEvent buildSubscribeCompleteEvent(SubscribeCompleteEvent subscribeCompleteEvent, EventProperties properties) {
        // The capacity of 6 matches the five single adds plus one spread of the offer pairs.
        SpreadBuilder entries = new SpreadBuilder(6);
        entries.add(TuplesKt.to("action", "subscribe_complete"));
        entries.add(TuplesKt.to("offer_tags", subscribeCompleteEvent.getPayload().getOfferTags()));
        entries.add(TuplesKt.to("product_id", subscribeCompleteEvent.getPayload().getProductId()));
        entries.add(TuplesKt.to("trial", subscribeCompleteEvent.getTrial().isTrial() ? 1 : 0));
        entries.add(TuplesKt.to("tutorial_opt_out", properties.getUserSettings().isTutorialOptOut()));
        entries.addSpread(offerEntries(subscribeCompleteEvent));
        Pair[] array = (Pair[]) entries.toArray(new Pair[entries.size()]);
        SpreadBuilder list = new SpreadBuilder(2);
        list.addSpread(array);
        list.addSpread(PropertiesBundler.toEntries(properties));
        return new AnalyticsEvent("shop", BundleFactory.create((Pair[]) list.toArray(new Pair[list.size()]), true));
    }

    /**
     * Builds a "tutorial" event: action, then the extra pairs in the order given, then the
     * property pairs.
     */
    private static final AnalyticsEvent buildTutorialEvent(EventProperties properties, String action, Pair... extraEntries) {
        SpreadBuilder entries = new SpreadBuilder(2);
        entries.add(TuplesKt.to("action", action));
        entries.addSpread(extraEntries);
        Pair[] array = (Pair[]) entries.toArray(new Pair[entries.size()]);
        SpreadBuilder list = new SpreadBuilder(2);
        list.addSpread(array);
        list.addSpread(PropertiesBundler.toEntries(properties));
        Pair[] result = (Pair[]) list.toArray(new Pair[list.size()]);
        return new AnalyticsEvent("tutorial", BundleFactory.create(result, true));
    }

    /**
     * Builds a "subscription_popup" event: action, then the status pairs when the event has a
     * status, then the property pairs.
     */
    private static final AnalyticsEvent buildSubscriptionPopupEvent(SubscriptionPopupEvent event, EventProperties properties, String str) {
        SpreadBuilder bundleList = new SpreadBuilder(2);
        bundleList.add(TuplesKt.to("action", str));
        bundleList.addSpread(subscriptionEntries(event));
        Pair[] array = (Pair[]) bundleList.toArray(new Pair[bundleList.size()]);
        SpreadBuilder entryList = new SpreadBuilder(2);
        entryList.addSpread(array);
        entryList.addSpread(PropertiesBundler.toEntries(properties));
        return new AnalyticsEvent("subscription_popup", BundleFactory.create((Pair[]) entryList.toArray(new Pair[entryList.size()]), true));
    }

    /**
     * Returns the payload of a SubscribeCompleteEvent, or null for any other event type or when
     * the payload itself is null.
     */
    public static final SubscriptionPayload asOffer(UiEvent uiEvent) {
        Intrinsics.checkNotNullParameter(uiEvent, "<this>");
        boolean z = uiEvent instanceof SubscribeCompleteEvent;
        SubscriptionPayload payload = null;
        SubscribeCompleteEvent subscribeCompleteEvent = z ? (SubscribeCompleteEvent) uiEvent : null;
        if (subscribeCompleteEvent != null) {
            payload = subscribeCompleteEvent.getPayload();
        }
        return payload;
    }

    /**
     * Returns the status of a SubscriptionPopupEvent, or null for any other event type or when no
     * status is set.
     */
    public static final SubscriptionStatusResult asSubscriptionStatus(UiEvent uiEvent) {
        Intrinsics.checkNotNullParameter(uiEvent, "<this>");
        boolean z = uiEvent instanceof SubscriptionPopupEvent;
        SubscriptionStatusResult subscriptionStatusResult = null;
        SubscriptionPopupEvent subscriptionPopupEvent = z ? (SubscriptionPopupEvent) uiEvent : null;
        if (subscriptionPopupEvent != null) {
            subscriptionStatusResult = subscriptionPopupEvent.getStatus();
        }
        return subscriptionStatusResult;
    }

}
