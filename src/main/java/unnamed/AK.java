/*
 * Helpers around wK reads that turn running out of input into a false result or a short count
 * instead of an EOFException, plus a check that throws ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public abstract class AK {
    public static void a(final boolean condition, final String message) throws ParserException {
        if (!condition) {
            throw ParserException.a(message, null);
        }
    }

    /**
     * Gives false only when end of input is allowed and EOFException was thrown. Otherwise the
     * exception is rethrown, and the normal result comes from input.b.
     */
    public static boolean b(final wK input, final byte[] target, final int offset, final int length, final boolean allowEndOfInput) throws IOException {
        try {
            return input.b(target, offset, length, allowEndOfInput);
        }
        catch (EOFException ex) {
            if (allowEndOfInput) {
                return false;
            }
            throw ex;
        }
    }

    /**
     * Keeps calling i() for the rest of the range until length bytes have arrived or i() returns
     * -1. It returns the count actually read, so asking for 10 when the reads give 6 and then -1
     * returns 6.
     */
    public static int c(final wK input, final byte[] target, final int offset, final int length) throws IOException {
        int i = 0;
        while (i < length) {
            final int bytes = input.i(target, offset + i, length - i);
            if (bytes == -1) {
                break;
            }
            i += bytes;
        }
        return i;
    }

    /**
     * Any EOFException from readFully becomes false; other IOExceptions still propagate.
     */
    public static boolean d(final wK input, final byte[] target, final int offset, final int length) throws IOException {
        try {
            input.readFully(target, offset, length);
            return true;
        }
        catch (EOFException ex) {
            return false;
        }
    }

    public static boolean e(final wK input, final int length) throws IOException {
        try {
            input.j(length);
            return true;
        }
        catch (EOFException ex) {
            return false;
        }
    }
}
