/*
 * Splits an int version code into two-digit decimal fields by integer division and modulo 100,
 * through static methods only.
 */
package unnamed;

/**
 * Reads the app's version code, laid out as 1MMmmppbb (major, minor, patch, build): 105072299 is
 * version 5.7.22, major 5.
 */
public final class VersionCodes {
    private VersionCodes() {
    }

    public static int toMajor(int versionCode) {
        return (versionCode / 1_000_000) % 100;
    }

    public static String toName(int versionCode) {
        // 105072299 gives 10507 % 100 = 7 and 1050722 % 100 = 22; the last two digits never appear
        // in the name.
        return toMajor(versionCode) + "." + (versionCode / 10_000) % 100 + "." + (versionCode / 100) % 100;
    }
}
