/*
 * Provides one shared default Settings built from five empty collections and a false flag; every
 * call returns that same instance.
 */
package unnamed;

public abstract class DefaultSettingsHolder {
    private static final Settings DEFAULT = new SimpleSettings(EmptyCollections.empty(), EmptyCollections.empty(), EmptyCollections.empty(), EmptyCollections.empty(), EmptyCollections.empty(), false);

    public static final Settings getDefault() {
        return DEFAULT;
    }
}
