/*
 * Registers a TypeHandler for a class; register returns a TypeRegistry, allowing calls to be
 * chained.
 */
package unnamed;

public interface TypeRegistry {
    TypeRegistry register(Class cls, TypeHandler handler);
}
