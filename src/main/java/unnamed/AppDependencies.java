/*
 * Bundles a user id with five collaborators (retention, in-app billing, auth, colored pictures and
 * settings) so they can be passed around as one immutable object. The constructor is the only
 * place values are set, and each getter hands back the stored reference unchanged.
 */
package unnamed;

import com.rensazo.recolor.data.retention.RetentionRepo;
import com.rensazo.recolor.data.settings.SettingsRepo;
import com.rensazo.recolor.domain.auth.AuthInteractor;
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo;

public final class AppDependencies {
    private final int userId;
    private final RetentionRepo retentionRepo;
    private final InAppBillingRepo inAppBillingRepo;
    private final AuthInteractor authInteractor;
    private final ColoredPicturesRepo coloredPicturesRepo;
    private final SettingsRepo settingsRepo;

    /**
     * Each of the five object parameters is rejected with an exception if null; userId is a
     * primitive int, so any value, including zero or a negative one, is accepted as is.
     */
    public AppDependencies(int userId, RetentionRepo retentionRepo, InAppBillingRepo inAppBillingRepo, AuthInteractor authInteractor, ColoredPicturesRepo coloredPicturesRepo, SettingsRepo settingsRepo) {
        Intrinsics.checkNotNullParameter(retentionRepo, "retentionRepo");
        Intrinsics.checkNotNullParameter(inAppBillingRepo, "inAppBillingRepo");
        Intrinsics.checkNotNullParameter(authInteractor, "authInteractor");
        Intrinsics.checkNotNullParameter(coloredPicturesRepo, "coloredPicturesRepo");
        Intrinsics.checkNotNullParameter(settingsRepo, "settingsRepo");
        // Fields are assigned only after all null checks pass, so a partly filled instance is
        // never created.
        this.userId = userId;
        this.retentionRepo = retentionRepo;
        this.inAppBillingRepo = inAppBillingRepo;
        this.authInteractor = authInteractor;
        this.coloredPicturesRepo = coloredPicturesRepo;
        this.settingsRepo = settingsRepo;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final AuthInteractor getAuthInteractor() {
        return this.authInteractor;
    }

    public final ColoredPicturesRepo getColoredPicturesRepo() {
        return this.coloredPicturesRepo;
    }

    public final InAppBillingRepo getInAppBillingRepo() {
        return this.inAppBillingRepo;
    }

    public final RetentionRepo getRetentionRepo() {
        return this.retentionRepo;
    }

    public final SettingsRepo getSettingsRepo() {
        return this.settingsRepo;
    }
}
