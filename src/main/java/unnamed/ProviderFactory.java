/*
 * Builds Gm descriptors for m90 values. providerAll wraps one m90 made up front from name and
 * baseUrl. providerWithSuffix declares a Context dependency and defers the work to createInstance,
 * which resolves the second m90 argument from that Context through the NameResolver when the
 * container builds the instance.
 */
package unnamed;

import android.content.Context;

public abstract class ProviderFactory {
    public static  Gm providerAll( String name,  String baseUrl) {
        return Gm.l(m90.a(name, baseUrl), m90.class);
    }

    public static  Gm providerWithSuffix( String name,  NameResolver suffix) {
        Gm desc = Gm.m(m90.class).b(OA.l(Context.class)).f(
                (container) -> createInstance( name,  suffix, (container))).d();
        return desc;
    }

    private static m90 createInstance( String baseUrl,  NameResolver suffix,  Qm container) {
        return m90.a(baseUrl, suffix.resolve(container.a(Context.class)));
    }

    public interface NameResolver {
         String resolve( Object input);
    }
}
