/*
 * Singleton ScreenState; the private constructor makes INSTANCE the only instance.
 */
package unnamed;

public final class EmptyState3 extends ScreenState {
    public static final EmptyState3 INSTANCE = new EmptyState3();

    private EmptyState3() {
        super(null);
    }
}
