/*
 * Navigation target that carries the premium unlock type chosen for the destination.
 */
package unnamed;

import com.rensazo.recolor.app.home.premium.PremiumUnlockType;

public final class PremiumUnlockNav2 extends NavTarget {
    private final PremiumUnlockType unlockType;

    public PremiumUnlockNav2(PremiumUnlockType unlockType) {
        super(null);
        this.unlockType = unlockType;
    }

    public final PremiumUnlockType getUnlockType() {
        return this.unlockType;
    }

}
