/*
 * Base for named visibility levels, each recording whether it counts as public API. Comparisons
 * are delegated to the shared VisibilityRules instance, and the name doubles as the string form.
 */
package unnamed;

public abstract class Visibility {

    private final String name;

    private final boolean publicApi;

    protected Visibility(String name, boolean isPublicAPI) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.publicApi = isPublicAPI;
    }

    public Integer compareVisibility(Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        return VisibilityRules.INSTANCE.compare(this, visibility);
    }

    public String getName() {
        return this.name;
    }

    public final boolean isPublicAPI() {
        return this.publicApi;
    }

    /**
     * The base returns itself unchanged, and subclasses may override this.
     */
    public Visibility normalized() {
        return this;
    }

    @Override
    public final String toString() {
        return getName();
    }
}
