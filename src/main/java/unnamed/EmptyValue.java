/*
 * Single shared ValueState with no payload; the superclass constructor receives null.
 */
package unnamed;

public final class EmptyValue extends ValueState {
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
        super(null);
    }
}
