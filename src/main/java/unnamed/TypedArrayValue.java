/*
 * Passes the list to I7 together with a ConstantTypeMapper that returns the given w70 for any
 * argument, and exposes that same w70 through getType.
 */
package unnamed;

import java.util.List;

public final class TypedArrayValue extends I7 {
    private final w70 type;

    public TypedArrayValue(List<?> value, w70 type) {
        super(value, new ConstantTypeMapper(type));
        g10.g(value, "value");
        g10.g(type, "type");
        this.type = type;
    }

    public final w70 getType() {
        return this.type;
    }
}
