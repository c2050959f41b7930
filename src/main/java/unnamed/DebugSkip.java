package unnamed;

/**
 * Marks a member left out of debug output; it carries no behaviour.
 */
public @interface DebugSkip {
}
