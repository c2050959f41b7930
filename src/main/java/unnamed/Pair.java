/*
 * Two-value holder with value equality: two pairs are equal when both slots match under
 * ObjectEquals.equal, and either slot may be null.
 */
package unnamed;

public class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public static Pair of(Object obj, Object obj2) {
        return new Pair(obj, obj2);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Anything that is not a Pair, including null, compares unequal.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!ObjectEquals.equal(pair.first, this.first) || !ObjectEquals.equal(pair.second, this.second)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object obj = this.first;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        // Null slots hash as 0 and the two hashes are combined with XOR. So Pair.of(x, x) and
        // Pair.of(null, null) both hash to 0, and Pair.of(a, b) hashes the same as Pair.of(b, a).
        return hashCode ^ i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
