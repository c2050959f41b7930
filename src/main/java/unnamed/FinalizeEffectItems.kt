package unnamed

import com.rensazo.recolor.app.effects.asEffects
import com.rensazo.recolor.app.finalize.asItem
import com.rensazo.recolor.app.finalize.effects.EffectItem
import com.rensazo.recolor.data.effects.EffectRepo
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.NamedColor
import com.rensazo.recolor.data.effects.OutlineJson

/** The looks' rows (title, icon, position); with [isPremium] every look is unlocked. */
fun buildLookItems(looks: List<LookJson>, effectRepo: EffectRepo, isPremium: Boolean): List<EffectItem> =
  looks.asEffects(effectRepo).map { it.asItem().let { item -> if (isPremium) item.copy(isPremium = true) else item } }

/** The luts' rows (title, icon, position). */
fun buildLutItems(luts: List<LutJson>, effectRepo: EffectRepo): List<EffectItem> =
  luts.asEffects(effectRepo).map { it.asItem() }

/** Each outline with its row, named and coloured after the nearest of [colors]. */
fun buildOutlineItems(outlines: List<OutlineJson>, colors: List<NamedColor>, effectRepo: EffectRepo): List<Pair<OutlineJson, EffectItem>> =
  outlines.zip(outlines.asEffects(colors, effectRepo).map { it.asItem() })
