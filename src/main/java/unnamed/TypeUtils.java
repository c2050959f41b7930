/*
 * Returns the Type as a ParameterizedType when it is one, and null otherwise, such as for a plain
 * Class.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeUtils {
    public static final ParameterizedType asParameterizedType(Type type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        return type instanceof ParameterizedType ? (ParameterizedType)type : null;
    }
}
