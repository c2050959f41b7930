package unnamed;

public abstract class NullChecksKt {
    // only null passes; any other value fails the cast
    public static void checkIsNull(Object value) {
        if (value != null) {
            // Thrown without a message, so only the stack trace identifies the site.
            throw new ClassCastException();
        }
    }
}
