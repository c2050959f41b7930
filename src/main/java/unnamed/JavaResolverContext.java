/*
 * Bundles the components, the type parameter resolver and a delegate for default type qualifiers,
 * and creates an i30 bound to this context and that resolver. The same delegate object is stored
 * in both delegate and defaultQualifiersDelegate. getDefaultQualifiers reads the delegate's value
 * on every call and casts it to h30. getModule and getJavaSettings forward to the components' m
 * and u.
 */
package unnamed;

import java.util.Objects;

public final class JavaResolverContext {
    private final M20 components;
    private final M61 typeParameterResolver;
    private final Z70 delegate;
    private final Z70 defaultQualifiersDelegate;
    private final i30 lazyResolver;

    public JavaResolverContext(M20 components,  M61 typeParameterResolver,  Z70 delegateForDefaultTypeQualifiers) {
        super();
        Objects.requireNonNull(components, "components");
        Objects.requireNonNull(typeParameterResolver, "typeParameterResolver");
        Objects.requireNonNull(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegate = delegateForDefaultTypeQualifiers;
        this.defaultQualifiersDelegate = delegateForDefaultTypeQualifiers;
        // Built last, so every other field is already set when this is handed to i30.
        this.lazyResolver = new i30(this, typeParameterResolver);
    }

    public final M20 getComponents() {
        return this.components;
    }

    public final h30 getDefaultQualifiers() {
        return (h30) this.defaultQualifiersDelegate.getValue();
    }

    public final Z70 getDelegate() {
        return this.delegate;
    }

    public final Wi0 getModule()  {
        return this.components.m();
    }

    public final CV0 getJavaSettings()  {
        return this.components.u();
    }

    public final M61 getTypeParameterResolver() {
        return this.typeParameterResolver;
    }

    public final i30 getLazyResolver() {
        return this.lazyResolver;
    }
}
