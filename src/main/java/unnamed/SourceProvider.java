/*
 * Exposes a w91 source and a w70 configuration.
 */
package unnamed;

public interface SourceProvider {
    w91 getSource();

    w70 getConfig();
}
