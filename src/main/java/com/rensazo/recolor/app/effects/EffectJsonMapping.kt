/*
 * Converts parsed effect JSON lists into Effect objects, giving each the position of its entry in
 * the source list as its index. LUT and look entries take their icon from the repo, looked up by
 * the lowercased icon name. Outline entries take both their name and their icon from a supplied
 * color palette. The JvmName annotations give the two List extensions different JVM names, since
 * type erasure would otherwise give them the same signature.
 */
package com.rensazo.recolor.app.effects

import android.graphics.Color
import com.rensazo.recolor.data.effects.EffectRepo
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.NamedColor
import com.rensazo.recolor.data.effects.OutlineJson
import kotlin.math.pow
import kotlin.math.sqrt

@JvmName("lutsAsEffects")
fun List<LutJson>.asEffects(effectRepo: EffectRepo): List<Effect> = mapIndexed { i, lutJson ->
    Effect(
        title = lutJson.title,
        icon = effectRepo.getIconIdentifier(lutJson.icon.lowercase()),
        isPremium = lutJson.premium,
        index = i
    )
}

@JvmName("looksAsEffects")
fun List<LookJson>.asEffects(effectRepo: EffectRepo): List<Effect> = mapIndexed { i, lookJson ->
    val title = lookJson.title
    val icon = effectRepo.getIconIdentifier(lookJson.icon.lowercase())

    Effect(title, icon, lookJson.premium, index = i)
}

private const val DEFAULT_IDENTIFIER = "effect_plain"
// Names each outline after the nearest named color (RGB distance) and uses that color as its icon.
fun List<OutlineJson>.asEffects(colors: List<NamedColor>, effectRepo: EffectRepo): List<Effect> = mapIndexed { i, outlineJson ->
    val outlineColor = Color.parseColor((if (outlineJson.color.startsWith('#')) outlineJson.color else "#" + outlineJson.color))

    val red = Color.red(outlineColor).toFloat()
    val green = Color.green(outlineColor).toFloat()
    val blue = Color.blue(outlineColor).toFloat()

    // The minimum is taken over the full Euclidean distance. An outline color of #FF0000 against
    // palette entries (255,0,0) and (200,0,0) scores 0 and 55, so it picks the first one. An empty
    // palette gives null.
    val closestMatch = colors.minByOrNull { color ->
        sqrt(
            (Color.red(color.color) - red).pow(2)
                    + (Color.green(color.color) - green).pow(2)
                    + (Color.blue(color.color) - blue).pow(2)
        )
    }
    // With no match, the title falls back to the JSON title and the icon falls back to the repo
    // identifier of the plain effect.
    val title = closestMatch?.name ?: outlineJson.title
    val icon = closestMatch?.color ?: effectRepo.getIconIdentifier(DEFAULT_IDENTIFIER)

    Effect(title, icon, outlineJson.premium, index = i)
}
