/*
 * Chooses the offer popup to show from remote configuration and builds the repository that
 * supplies it. findActiveOffer reads the config once and takes the first popup whose tag equals
 * the active tag. It keeps that popup only if the current time lies inside whatever window its
 * start and end dates define. createRemoteConfigRepo wraps the shared FirebaseRemoteConfig
 * instance in RemoteConfigRepoImpl.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rensazo.recolor.data.remoteconfig.RemoteConfigRepoImpl;
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent;

import java.util.Date;
import java.util.Iterator;

public abstract class RemoteConfigOffersKt {
    // Returns the offer matching the configured tag if it is within its start/end window, otherwise null.
    public static final OfferPopupContent findActiveOffer(RemoteConfigRepo repo) {
        Intrinsics.checkNotNullParameter(repo, "<this>");
        RemoteConfigData config = repo.getRemoteConfig();
        Iterable offers = (Iterable)config.getOfferPopups();
        Object firstMatch = null;
        Iterator it = offers.iterator();

        while(it.hasNext()) {
            Object element = it.next();
            OfferPopupContent offer = (OfferPopupContent)element;
            // Only the first popup with a matching tag counts; a later popup with the same tag is
            // never returned, even when the first one has expired.
            if (Intrinsics.areEqual(offer.getOfferTag(), config.getActiveOfferTag())) {
                firstMatch = element;
                break;
            }
        }

        OfferPopupContent candidate = (OfferPopupContent)firstMatch;
        OfferPopupContent result = null;
        if (candidate != null) {
            // Both bounds are exclusive, and the clock is read once per bound: with start 1000 and
            // end 2000 in milliseconds, a time of 1000 or 2000 returns null and 1500 returns the
            // offer.
            if (candidate.getOfferEndDateTime() != null && candidate.getOfferStartDateTime() != null) {
                Date startDate = candidate.getOfferStartDateTime();
                Intrinsics.checkNotNull(startDate);
                if (startDate.getTime() < System.currentTimeMillis()) {
                    long now = System.currentTimeMillis();
                    Date endDate = candidate.getOfferEndDateTime();
                    Intrinsics.checkNotNull(endDate);
                    if (now < endDate.getTime()) {
                        result = candidate;
                    }
                }
            } else if (candidate.getOfferEndDateTime() != null) {
                Date endDate = candidate.getOfferEndDateTime();
                Intrinsics.checkNotNull(endDate);
                if (endDate.getTime() > System.currentTimeMillis()) {
                    result = candidate;
                }
            } else if (candidate.getOfferStartDateTime() != null) {
                Date startDate = candidate.getOfferStartDateTime();
                Intrinsics.checkNotNull(startDate);
                if (startDate.getTime() < System.currentTimeMillis()) {
                    result = candidate;
                }
            } else {
                result = candidate;
            }
        }

        return result;
    }

    public static final RemoteConfigRepo createRemoteConfigRepo() {
        // getInstance returns the default Firebase app's shared instance, not a new object.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance()");
        return new RemoteConfigRepoImpl(firebaseRemoteConfig);
    }
}
