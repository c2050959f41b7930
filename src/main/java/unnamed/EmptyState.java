/*
 * Single shared ViewState instance, built by passing null to the superclass.
 */
package unnamed;

public final class EmptyState extends ViewState {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
        super(null);
    }
}
