/*
 * A yc covering one track of a G31 group. f() always returns 0, and h and i hold extra values that
 * default to 0 and null.
 */
package unnamed;

public final class AN extends yc {
    private final int h;
    private final Object i;
    
    public AN(final G31 group, final int track, final int type) {
        this(group, track, type, 0, null);
    }
    
    @Override
    public int f() {
        return 0;
    }
    
    public AN(final G31 group, final int track, final int type, final int h, final Object i) {
        super(group, new int[] { track }, type);
        this.h = h;
        this.i = i;
    }
}
