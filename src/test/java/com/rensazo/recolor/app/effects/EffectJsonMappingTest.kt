/*
 * Checks asEffects, which turns outline JSON into Effect rows. With named colours, each outline
 * takes the name and colour of the nearest one. Without them, it keeps its own title and gets the
 * icon id found for effect_plain. The premium flag and list position carry through in both cases.
 */
package com.rensazo.recolor.app.effects

import android.graphics.Color
import com.rensazo.recolor.data.effects.EffectRepo
import com.rensazo.recolor.data.effects.NamedColor
import com.rensazo.recolor.data.effects.OutlineJson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EffectJsonMappingTest {
  // only the icon lookup is read by the outline mapping
  private val icons = object : EffectRepo {
    // This answers 7 only for effect_plain and 0 for any other name, so a 7 in the expected rows
    // shows that this icon was looked up.
    override fun getIconIdentifier(icon: String) = if (icon == "effect_plain") 7 else 0
    override fun getColors() = TODO()
    override fun getLuts() = TODO()
    override fun getOutlines() = TODO()
    override fun getLooks2d() = TODO()
    override fun getLooks3d() = TODO()
  }

  /**
   * #E01818 is mostly red and 1010D0 mostly blue, hence Red and Blue below. The second one has no
   * leading #, so the mapping must accept both forms.
   */
  private val outlines = listOf(OutlineJson("#E01818", "Outline 1", "o1"), OutlineJson("1010D0", "Outline 2", "o2", premium = true))

  @Test
  fun outlinesAreNamedAndShownAfterTheNearestNamedColour() {
    val colors = listOf(NamedColor("Red", Color.RED), NamedColor("Green", Color.GREEN), NamedColor("Blue", Color.BLUE))
    assertEquals(
      listOf(Effect("Red", Color.RED, false, 0), Effect("Blue", Color.BLUE, true, 1)),
      outlines.asEffects(colors, icons)
    )
    // with no named colours an outline keeps its own title and shows the plain effect's icon
    assertEquals(
      listOf(Effect("Outline 1", 7, false, 0), Effect("Outline 2", 7, true, 1)),
      outlines.asEffects(emptyList(), icons)
    )
  }
}
