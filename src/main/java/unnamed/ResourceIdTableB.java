/*
 * Holds ten static int resource ids under generic names; the fields are not final, so any code can
 * reassign them.
 */
package unnamed;

public abstract class ResourceIdTableB {
    public static int resourceIdA = 2131099785;
    public static int resourceIdB = 2131099789;
    public static int resourceIdC = 2131099790;
    public static int resourceIdD = 2131099791;
    public static int resourceIdE = 2131099792;
    public static int resourceIdF = 2131100594;
    public static int resourceIdG = 2131100625;
    public static int resourceIdH = 2131100652;
    public static int resourceIdI = 2131100653;
    public static int resourceIdJ = 2131100656;
}
