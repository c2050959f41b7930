/*
 * One shared qO0 built with null; the private constructor keeps INSTANCE as the only instance.
 */
package unnamed;

public final class NoOpSession extends qO0 {
    public static final NoOpSession INSTANCE;
    
    static {
        INSTANCE = new NoOpSession();
    }
    
    private NoOpSession() {
        super(null);
    }
}
