/*
 * Adapts a Reader into an InputStream by constructing an oD0 over it with the given charset.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class ReaderInputStreams {
    
    public static  InputStream asInputStream( Reader receiver,  Charset charset) {
        return (InputStream)(new oD0(receiver, charset, 0, 4, null));
    }

    
    public static  InputStream asInputStream$default( Reader reader,
            Charset charset,
            int mask,
            Object marker) {
        // When bit 0 of mask is set (for example mask 1), the charset passed in is replaced by
        // Hi.b before delegating.
        if ((mask & 1) != 0) {
            charset = Hi.b;
        }

        return asInputStream(reader, charset);
    }
}
