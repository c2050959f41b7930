/*
 * Declares value dispatch, value comparison, binding to a uD, and a tq context.
 */
package unnamed;

public interface CoroutineHost {
    void dispatchValue(Object value);

    boolean matchesValue(Object test, Object target);

    void bindTo(uD binding);

    tq getContext();
}
