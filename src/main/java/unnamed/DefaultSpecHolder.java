/*
 * Stateless singleton; createDefaultSpec builds a new Version(2, 1, 0) on every call.
 */
package unnamed;

final class DefaultSpecHolder {
    public static final DefaultSpecHolder INSTANCE = new DefaultSpecHolder();

    private DefaultSpecHolder() {
    }

    public static final Version createDefaultSpec() {
        return new Version(2, 1, 0);
    }
}
