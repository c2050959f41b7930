/*
 * Singleton content state that carries no data; the private constructor keeps INSTANCE unique.
 */
package unnamed;

public final class Loading extends ContentState {
    public static final Loading INSTANCE = new Loading();

    private Loading() {
        super(null);
    }
}
