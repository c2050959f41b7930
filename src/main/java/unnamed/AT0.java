/*
 * A closeable source whose I() moves data into a sink and returns a long; timeout() gives its z21.
 */
package unnamed;

import java.io.Closeable;

public interface AT0 extends Closeable
{
    long I(final Ce sink, final long count);
    
    z21 timeout();
    
    @Override
    void close();
}
