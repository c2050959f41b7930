/*
 * Carries one fixed boolean flag as an XW0 subtype, passing null to the parent constructor.
 */
package unnamed;

public final class BooleanState extends XW0 {
    private final boolean enabled;

    public BooleanState( boolean value) {
        super(null);
        this.enabled = value;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
