/*
 * Exposes a flag fixed to false at class load, alongside an array of four ThreadLocal slots
 * created at the same time.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    private static final boolean enabled;
    private static final ThreadLocal[] locals;

    static {
        enabled = false;
        ThreadLocal[] threadLocals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocals[i] = new ThreadLocal();
        }
        locals = threadLocals;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
