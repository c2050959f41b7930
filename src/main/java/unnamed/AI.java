/*
 * Describes a record with fixed typed fields and a map of extra values kept as strings. The typed
 * getters b, i and j read that map and give "", 0 or 0 when a key is missing. p() copies every
 * field into a new builder from Ca.b, and a() starts a builder with an empty map. The builder's c,
 * a and b methods store values in the map, turning numbers into decimal text so that i() and j()
 * can parse them back.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AI {
    public abstract Integer d();

    public abstract String n();

    public abstract String m();

    public abstract Integer l();

    public abstract byte[] g();

    public abstract byte[] h();

    public abstract long f();

    public abstract long o();

    public abstract gH e();

    protected abstract Map c();

    public final String b(final String key) {
        final String value = (String) this.c().get(key);
        String result = value;
        if (value == null) {
            result = "";
        }
        return result;
    }

    /**
     * Parses with Integer.valueOf, so a stored value that is not a number, such as "abc", throws
     * NumberFormatException instead of giving 0.
     */
    public final int i(final String key) {
        final String value = (String) this.c().get(key);
        return value == null ? 0 : Integer.valueOf(value).intValue();
    }

    public final long j(final String key) {
        final String value = (String) this.c().get(key);
        return value == null ? 0L : Long.valueOf(value).longValue();
    }

    /**
     * Callers get a read-only view of the map that c() returns, so a put through it throws
     * UnsupportedOperationException.
     */
    public final Map k() {
        return Collections.unmodifiableMap(this.c());
    }

    public a p() {
        // The extra values go into a new HashMap, so later puts on the returned builder leave this
        // instance's map as it was.
        return new Ca.b().n(this.n()).g(this.d()).l(this.l()).m(this.m()).j(this.g()).k(this.h()).h(this.e()).i(this.f()).o(this.o()).f(new HashMap(this.c()));
    }

    public static a a() {
        return new Ca.b().f(new HashMap<>());
    }

    public abstract static class a {
        public abstract AI d();

        protected abstract Map e();

        protected abstract a f(final Map values);

        public abstract a g(final Integer value);

        public abstract a n(final String value);

        public abstract a m(final String value);

        public abstract a l(final Integer value);

        public abstract a j(final byte[] value);

        public abstract a k(final byte[] value);

        public abstract a i(final long value);

        public abstract a o(final long value);

        public abstract a h(final gH value);

        public final a c(final String key, final String value) {
            this.e().put(key, value);
            return this;
        }

        /**
         * Stores the number as text, for example a("count", 42) puts "42", which i("count") later
         * parses back to 42.
         */
        public final a a(final String key, final int number) {
            final String value = String.valueOf(number);
            this.e().put(key, value);
            return this;
        }

        public final a b(final String key, final long number) {
            final String value = String.valueOf(number);
            this.e().put(key, value);
            return this;
        }
    }
}
