/*
 * Helpers for merging collections and for dropping null and Scope.Empty entries from a sequence of
 * scopes.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class CollectionUtilsKt {

    /**
     * Returns acc unchanged when collection is empty, even if acc is null, and returns collection
     * itself when acc is null. A LinkedHashSet acc is changed in place; any other acc is copied
     * into a new LinkedHashSet, so duplicates vanish and first-seen order stays, e.g. [a, b] with
     * [b, c] gives [a, b, c].
     */
    public static final java.util.Collection union(java.util.Collection acc, java.util.Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        if (collection.isEmpty()) return acc;

        if (acc == null) return collection;

        if (acc instanceof LinkedHashSet) {
            ((LinkedHashSet) acc).addAll(collection);
            return acc;
        } else {
            java.util.Collection set = new LinkedHashSet<>(acc);
            set.addAll(collection);
            return set;
        }

    }

    public static final ScopeList filterScopes(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "scopes");
        java.util.Collection destination = new ScopeList();
        Iterator iterator = iterable.iterator();

        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            // Every element must be a Scope, or the cast fails.
            Scope s = (Scope) element;
            if (s != null && s != Scope.Empty.INSTANCE) {
                destination.add(element);
            }
        }

        return (ScopeList) destination;
    }
}
