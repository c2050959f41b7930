/*
 * Holds three arbitrary values, any of which may be null, and exposes them through getters;
 * getThird and getThirdValue return the same field. equals compares each pair of components with
 * g10.b and requires all three to match. hashCode computes (first*31 + second)*31 + third with
 * null counted as 0; for example, hashes 1, 2 and 3 give (31 + 2)*31 + 3 = 1026. Serializable is
 * declared, so writing succeeds only if every component is itself serializable.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable{


    private final Object first;
    private final Object second;
    private final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getThird() {
        return this.third;
    }

    public final Object getThirdValue() {
        return this.third;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        return g10.b(this.first, triple.first) && g10.b(this.second, triple.second) && g10.b(this.third, triple.third);
    }

    public int hashCode() {
        Object first = this.first;
        int thirdHash = 0;
        int firstHash = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        int combined = (firstHash + (second == null ? 0 : second.hashCode())) * 31;
        Object third = this.third;
        if (third != null) {
            thirdHash = third.hashCode();
        }
        return combined + thirdHash;
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
