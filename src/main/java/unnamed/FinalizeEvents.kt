package unnamed

import com.rensazo.recolor.domain.analytics.EffectApplied
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.FinalizeEffect
import com.rensazo.recolor.domain.analytics.PictureShared

/** An effect, filter or outline chosen in finalize: logged as [EffectApplied]. */
fun ChooseEffectEvent(selection: EffectSelection): Event = EffectApplied(
  when (selection) {
    is EffectSelection.Effect -> FinalizeEffect.Effect(selection.id)
    is EffectSelection.Filter -> FinalizeEffect.Filter(selection.id)
    is EffectSelection.Outline -> FinalizeEffect.Outline(selection.id)
  }
)

/** Share tapped in finalize: logged as [PictureShared]. */
val ShareClickedEvent: Event get() = PictureShared
