/*
 * Describes the effect repository as a Reader over EffectsContext that builds a LocalEffectRepo
 * from the context's four fields. createEffectsRepo applies that Reader to a given context to
 * return an EffectRepo. Because effectRepo is a getter, each access builds a new Reader.
 */
@file:JvmName("LocalEffectRepoKt")

package com.rensazo.recolor.data.effects

import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.reader.by

internal val effectRepo: Reader<EffectsContext, EffectRepo>
    get() = reading {
        LocalEffectRepo(
                assets,
                resources,
                packageName,
                moshi)
    }

/** The effects repo RecolorApplication builds. */
fun createEffectsRepo(context: EffectsContext): EffectRepo = effectRepo by context
