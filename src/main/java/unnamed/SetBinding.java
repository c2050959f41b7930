/*
 * Exposes a set through an abstract accessor; of() returns a SetWrapper around the given set.
 */
package unnamed;

import java.util.Set;

public abstract class SetBinding {
    public static SetBinding of(Set set) {
        return new SetWrapper(set);
    }

    public abstract Set getSet();
}
