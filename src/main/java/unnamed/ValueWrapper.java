/*
 * Holds one String, checked by g10.g at construction, and returns it unchanged from getValue().
 */
package unnamed;

public final class ValueWrapper {
    private final String value;

    public ValueWrapper(final String value) {
        g10.g(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
