/*
 * Holds a ten-entry index array; final fixes the reference, not its elements.
 */
package unnamed;

public abstract class CommonStyleables extends BaseTable {
    static final int[] attrIds = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
}
