/*
 * Rounds a double to a long under a java.math.RoundingMode. roundIntermediate throws for
 * non-finite input, or for UNNECESSARY on a fraction. It may return a fractional value, which the
 * truncating cast in roundToLong finishes. roundToLong first checks that the value fits in a long.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleRounding {
    private static final double LOG_2;
    static final double[] LARGE_DOUBLE_TABLE;

    public static boolean isMathematicalInt(double x) {
        // Checks whether the lowest set fraction bit lies within the exponent: 2.5 is 1.01 in
        // binary times 2^1, so that bit sits 2 places after the point, and 2 > 1 gives false.
        return DoubleUtils.isFinite(x) && (x == 0.0D || 52 - Long.numberOfTrailingZeros(DoubleUtils.getSignificand(x)) <= Math.getExponent(x));
    }

    static double roundIntermediate(double x, RoundingMode mode) {
        if (!DoubleUtils.isFinite(x)) {
            throw new ArithmeticException("input is infinite or NaN");
        } else {
            switch (mode) {
                case UNNECESSARY:
                    MathPreconditions.checkRoundingUnnecessary(isMathematicalInt(x));
                    break;
                case FLOOR:
                    // Non-negative x is left for the cast to truncate; -2.3 instead becomes
                    // (long)-2.3 - 1 = -3.
                    if (x >= (double)0.0F || isMathematicalInt(x)) {
                        return x;
                    }

                    return (double)((long)x - 1L);
                case CEILING:
                    if (x <= (double)0.0F || isMathematicalInt(x)) {
                        return x;
                    }

                    return (double)((long)x + 1L);
                case DOWN:
                    break;
                case UP:
                    if (isMathematicalInt(x)) {
                        return x;
                    }

                    long truncated = (long)x;
                    long step = x > (double)0.0F ? (long)1 : -1;
                    return (double)(truncated + step);
                case HALF_EVEN:
                    return Math.rint(x);
                case HALF_UP:
                    double y0 = Math.rint(x);
                    if (Math.abs(x - y0) == 0.5D) {
                        // rint breaks ties toward the even neighbour, so ties are moved away from
                        // zero here: 2.5 gives 3.0.
                        return x + Math.copySign((double)0.5F, x);
                    }

                    return y0;
                case HALF_DOWN:
                    double y = Math.rint(x);
                    if (Math.abs(x - y) == 0.5D) {
                        // A tie is left for the cast to truncate, so 2.5 gives 2.
                        return x;
                    }

                    return y;
                default:
                    throw new AssertionError();
            }

            return x;
        }
    }

    public static long roundToLong(double x, RoundingMode mode) {
        double z = roundIntermediate(x, mode);
        // Accepts z from -2^63 up to but not including 2^63, so the cast never saturates.
        MathPreconditions.checkInRangeForRoundingInputs(-9.223372036854776E18D - z < 1.0D & z < 9.223372036854776E18D, x, mode);
        long result = (long)z;
        return result;
    }

    static {
        LOG_2 = Math.log((double)2.0F);
        LARGE_DOUBLE_TABLE = new double[]{(double)1.0F, 2.0922789888E13D, 2.631308369336935E35D, 1.2413915592536073E61D, 1.2688693218588417E89D, 7.156945704626381E118D, 9.916779348709496E149D, 1.974506857221074E182D, 3.856204823625804E215D, 5.5502938327393044E249D, 4.7147236359920616E284D};
    }
}
