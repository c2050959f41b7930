/*
 * A ByteArrayOutputStream that hands out its internal buffer without copying.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * The array's length is its capacity; only the first size() bytes hold written data.
     */
    public final byte[] getBuffer() {
        byte[] buf = this.buf;
        Intrinsics.checkNotNullExpressionValue(buf, "buf");
        return buf;
    }
}
