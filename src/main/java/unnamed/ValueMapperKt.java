/*
 * Maps a code and value to an int: codes 1 and 65534 convert the value through
 * NumberUtils.fromDigit, code 3 gives 4 only for value 32, and everything else gives 0.
 */
package unnamed;

public abstract class ValueMapperKt {
    public static int mapValue(int code, int value) {
        int id;
        if (code != 1) {
            if (code != 3) {
                if (code != 65534) {
                    return 0;
                } else {
                    id = NumberUtils.fromDigit(value);
                }
            } else {
                if (value == 32) {
                    return 4;
                }

                return 0;
            }
        } else {
            id = NumberUtils.fromDigit(value);
        }
        return id;
    }
}
