/*
 * Holds the feedback title's string resource id in a mutable static field.
 */
package unnamed;

public abstract class TitleRes {
    public static int titleId = R.string.feedback_title;
}
