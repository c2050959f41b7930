/*
 * An Ab0 built with false passed to its constructor.
 */
package unnamed;

public final class DisabledPolicy extends Ab0 {
    public DisabledPolicy() {
        super(false);
    }
}
