package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.finalize.effects.EffectItem
import unnamed.OutlineItem

/**
 * Intent to apply this outline as the selected outline.
 */
class SelectOutline(val item: EffectItem) : FinalizeIntent() {
  /** An outline row tapped in the 2D UI's outline list (a tapped row is unlocked). */
  constructor(outline: OutlineItem) : this(EffectItem(outline.name, outline.index, outline.text, outline.background, outline.unlocked, false))
}
