/*
 * Wraps another AT0 and forwards I(), close() and timeout() to it, checking the sink with g10.g
 * first. toString shows the subclass name with the wrapped source.
 */
package unnamed;

public abstract class AP implements AT0 {
    private final AT0 b;
    
    public AP(final AT0 delegate) {
        g10.g(delegate, "delegate");
        this.b = delegate;
    }
    
    @Override
    public long I(final Ce sink, final long count) {
        g10.g(sink, "sink");
        return this.b.I(sink, count);
    }
    
    public final AT0 b() {
        return this.b;
    }
    
    @Override
    public void close() {
        this.b.close();
    }
    
    @Override
    public z21 timeout() {
        return this.b.timeout();
    }
    
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + '(' + this.b + ')';
    }
}
