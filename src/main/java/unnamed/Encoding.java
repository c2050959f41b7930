/*
 * Value object that wraps a non-null encoding name and is created only through of. Equality,
 * hashing and the string form depend on the name alone.
 */
package unnamed;

import java.util.Objects;

public final class Encoding {
    
    private final String name;

    private Encoding(String name) {
        super();
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    
    public static Encoding of( String name) {
        return new Encoding(name);
    }

    
    public String getName() {
        return this.name;
    }

    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            Encoding that = (Encoding)o;
            return this.name.equals(that.name);
        }
    }

    @Override
    public int hashCode() {
        // The name's hash is XORed with 1000003. Equal names therefore always give equal hashes,
        // so Encoding.of("x") built twice is equal and hashes alike.
        int h$ = this.name.hashCode();
        h$ ^= 1000003;
        return h$;
    }

    
    public String toString() {
        return "Encoding{" + "name=\"" + this.name + "\"" + "}";
    }
}
