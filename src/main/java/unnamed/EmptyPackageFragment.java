/*
 * Wraps the CP given to its constructor and answers every query as empty or absent. Calls to a
 * return null, E returns false, and s, w and getAnnotations all return whatever Ok.l() yields. Two
 * instances are equal when g10.b holds for their CP values. The hash code and string form also
 * come from that CP alone.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class EmptyPackageFragment extends iE0 implements G20 {
    private final  CP fqName;

    public EmptyPackageFragment( CP fqName) {
        super();
        Objects.requireNonNull(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public boolean E() {
        return false;
    }

    @Override
    public  N10 a( CP fqName) {
        Objects.requireNonNull(fqName, "fqName");
        return null;
    }

    @Override
    public  CP e() {
        return this.fqName;
    }

    @Override
    public boolean equals( Object other) {
        return other instanceof EmptyPackageFragment && g10.b(this.e(), ((EmptyPackageFragment)other).e());
    }

    @Override
    public int hashCode() {
        return this.e().hashCode();
    }

    @Override
    public  Collection s( HQ nameFilter) {
        Objects.requireNonNull(nameFilter, "nameFilter");
        return (Collection) Ok.l();
    }

    @Override
    public  String toString() {
        return EmptyPackageFragment.class.getName() + ": " + this.e();
    }

    @Override
    public  Collection w() {
        return (Collection) Ok.l();
    }

    @Override
    public  List getAnnotations() {
        return Ok.l();
    }
}
