/*
 * Holds one public, non-final static int that any class may overwrite.
 */
package unnamed;

public abstract class ViewIds {
    public static int mainViewId = 2131362863;
}
