/*
 * State singleton with no data of its own.
 */
package unnamed;

public final class NoOpState extends BaseState {
    public static final NoOpState INSTANCE = new NoOpState();

    private NoOpState() {
        super(null);
    }
}
