/*
 * Captures a Context and two ContextDependency values once, then builds a NamedContext for each
 * string given to create by passing all four to NamedContext.create, keeping nothing between
 * calls.
 */
package unnamed;

import android.content.Context;

class ContextualFactory {
    private final Context context;
    private final ContextDependency firstDependency;
    private final ContextDependency secondDependency;

    ContextualFactory(Context context, ContextDependency firstDependency, ContextDependency secondDependency) {
        this.context = context;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }

    NamedContext create(String str) {
        return NamedContext.create(context, firstDependency, secondDependency, str);
    }
}
