/*
 * Unlock navigation event carrying a PremiumUnlockType, which is rejected if null; the parent
 * constructor receives null.
 */
package unnamed;

import com.rensazo.recolor.app.home.premium.PremiumUnlockType;

public final class PremiumUnlockNav extends UnlockNavigationEvent {
	private final PremiumUnlockType premiumUnlockType;

	public PremiumUnlockNav(PremiumUnlockType premiumUnlockType) {
		super(null);
		Intrinsics.checkNotNullParameter(premiumUnlockType, "premiumUnlockType");
		this.premiumUnlockType = premiumUnlockType;
	}

	public final PremiumUnlockType getPremiumUnlockType() {
		return this.premiumUnlockType;
	}
}
