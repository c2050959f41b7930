/*
 * Singleton with no state or behaviour; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

public final class PlaceholderObject {

    /**
     * The singleton object
     */

    public static final PlaceholderObject INSTANCE = new PlaceholderObject();

    private PlaceholderObject() {

    }

}
