package unnamed;

/**
 * Singleton task state that carries no data; the private constructor keeps INSTANCE unique.
 */
public final class Idle extends TaskState {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
        super(null);
    }
}
