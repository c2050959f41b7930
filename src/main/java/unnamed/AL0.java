/*
 * Receives Os0 data through b(); c() gets an adjuster, an output and an id generator.
 */
package unnamed;

public interface AL0 {
    void b(final Os0 data);

    void c(final D21 adjuster, final yK output, final x51.d idGenerator);
}
