/*
 * Provides one shared zv0 instance, built with a null constructor argument.
 */
package unnamed;

public final class NullSentinel extends zv0 {
    public static final NullSentinel INSTANCE = new NullSentinel();

    private NullSentinel() {
        super(null);
    }
}
