/*
 * Builds the local effect repository from the dependency holder, passing its assets, resources,
 * package name and Moshi instance to the constructor in that order.
 */
package com.rensazo.recolor.data.effects;

import unnamed.EffectRepo;
import unnamed.EffectRepoDependencies;
import unnamed.Intrinsics;

public abstract class LocalEffectRepoKt {
    public static final EffectRepo createLocalEffectRepo(EffectRepoDependencies dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        return new LocalEffectRepo(dependencies.getAssets(), dependencies.getResources(), dependencies.getPackageName(), dependencies.getMoshi());
    }
}
