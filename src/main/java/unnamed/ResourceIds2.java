/*
 * Holds fifteen int resource ids as static fields. Each field is named after the hexadecimal form
 * of the value assigned to it in the static initializer.
 */
package unnamed;

public abstract class ResourceIds2 {
    /**
     * These fields are not final. The static block sets them when the class is initialized, but
     * any code can reassign them afterwards.
     */
    public static int res_7f07006a;
    public static int res_7f07006b;
    public static int res_7f0700bb;
    public static int res_7f0700e5;
    public static int res_7f0700e6;
    public static int res_7f0700e8;
    public static int res_7f0700f3;
    public static int res_7f0700f5;
    public static int res_7f0700f6;
    public static int res_7f070466;
    public static int res_7f070467;
    public static int res_7f07046a;
    public static int res_7f07046e;
    public static int res_7f070486;
    public static int res_7f070487;

    static {
        // Each decimal value equals the hexadecimal number in its field name; for example,
        // 0x7f07006a is 2131165290. Keep the two in step if either changes.
        res_7f07006a = 2131165290;
        res_7f07006b = 2131165291;
        res_7f0700bb = 2131165371;
        res_7f0700e5 = 2131165413;
        res_7f0700e6 = 2131165414;
        res_7f0700e8 = 2131165416;
        res_7f0700f3 = 2131165427;
        res_7f0700f5 = 2131165429;
        res_7f0700f6 = 2131165430;
        res_7f070466 = 2131166310;
        res_7f070467 = 2131166311;
        res_7f07046a = 2131166314;
        res_7f07046e = 2131166318;
        res_7f070486 = 2131166342;
        res_7f070487 = 2131166343;
    }
}
