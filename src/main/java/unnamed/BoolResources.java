/*
 * Re-exports the isTablet resource id as a constant; the private constructor blocks instances.
 */
package unnamed;

/**
 * Boolean resources the native renderers read at start: whether the device is laid out as a tablet.
 */
public final class BoolResources {
    private BoolResources() {
    }

    public static final int isTablet = R.bool.isTablet;
}
