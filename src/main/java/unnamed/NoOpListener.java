/*
 * zK whose s and j do nothing and whose l returns a new jF.
 */
package unnamed;

public final class NoOpListener implements zK {
    @Override
    public void s(FL0 isEnabled) {
    }

    @Override
    public void j() {
    }

    @Override
    public O31 l(final int logger, final int rbo) {
        return new jF();
    }
}
