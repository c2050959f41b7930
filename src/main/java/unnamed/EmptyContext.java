/*
 * Singleton coroutine context element that is its own key: getKey returns this, and plus, get,
 * minusKey and fold go to the Element interface's DefaultImpls helpers with this instance as
 * receiver.
 */
package unnamed;

// A context element that serves as its own key.
final class EmptyContext implements CoroutineContext.Element, CoroutineContext.Key {
    /**
     * The private constructor makes this the only instance, so the element and its key are one
     * object.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }
}
