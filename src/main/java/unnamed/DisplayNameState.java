/*
 * Holds one non-null display name as an nO0 subtype. A null name throws a NullPointerException,
 * and the parent constructor receives null.
 */
package unnamed;

import java.util.Objects;

public final class DisplayNameState extends nO0 {
    
    private final String displayName;

    public DisplayNameState( String displayName) {
        super(null);
        Objects.requireNonNull(displayName, "displayName");
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
