/*
 * Wrapper that always reports itself as delegating; swapping the delegate builds a fresh wrapper
 * instead of changing this one.
 */
package unnamed;

final class DelegateWrapper extends ForwardingWrapper {
    public DelegateWrapper(Delegate delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
    }

    @Override
    public boolean isDelegating() {
        return true;
    }

    @Override
    public DelegateWrapper withDelegate(Delegate delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new DelegateWrapper(delegate);
    }
}
