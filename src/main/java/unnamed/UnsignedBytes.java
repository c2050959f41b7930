/*
 * Converts between unsigned values 0 to 255 and Java's signed byte. a rejects negatives and values
 * above 255 through Tv0.i.
 */
package unnamed;

public abstract class UnsignedBytes {
    public static byte a(long value) {
        Tv0.i(value >> 8 == 0, "out of range: %s", value);
        return (byte)(int)value;
    }

    public static int b(byte value) {
        // Masking undoes sign extension, so byte -56 becomes 200.
        return value & 255;
    }
}
