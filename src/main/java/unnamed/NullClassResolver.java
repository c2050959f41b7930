/*
 * Singleton resolver that never resolves anything: each non-null class name yields null, and a
 * null name is rejected.
 */
package unnamed;

public final class NullClassResolver extends ClassNameResolver {
    public static final NullClassResolver INSTANCE = new NullClassResolver();

    private NullClassResolver() {
    }

    @Override
    public Void resolve(String className) {
        Intrinsics.checkNotNullParameter(className, "className");
        return null;
    }
}
