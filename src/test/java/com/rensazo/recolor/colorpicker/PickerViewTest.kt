/*
 * Builds the colour picker's MainActivity and drives its PickerView through the two radio groups
 * that hold a palette's colours. A listener records each reported colour. The test checks the
 * reported values and which group keeps a checked button, both after clicks and after
 * setCheckedColor.
 */
package com.rensazo.recolor.colorpicker

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.rensazo.recolor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerViewTest {
  @Test
  fun pickerShowsAPaletteAcrossTwoGroupsAndReportsOneColor() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val picker = activity.findViewById<PickerView>(R.id.picker)
    val rg1 = picker.findViewById<RadioGroup>(R.id.radioGroup1)
    val rg2 = picker.findViewById<RadioGroup>(R.id.radioGroup2)
    val reds = PaletteConstants.PALETTES[0]
    // The picker shows the first palette on start, with its name as the title.
    assertEquals(reds.name, picker.findViewById<TextView>(R.id.picker_title).text.toString())

    val seen = mutableListOf<Int?>()
    picker.setPickerChangedListener { _, color -> seen += color }
    // even indexes sit in the second group, odd ones in the first; plain RGB colours become opaque
    (rg2.getChildAt(0) as RadioButton).performClick()
    (rg1.getChildAt(0) as RadioButton).performClick()
    // Plain palette colours carry no alpha, so OR-ing this mask gives the opaque ARGB values
    // reported; for example 0x00FF0000 becomes 0xFFFF0000.
    val opaque = 0xFF000000.toInt()
    assertEquals(listOf(reds.colors[0] or opaque, reds.colors[1] or opaque), seen)
    // Checking in the first group unchecks the second, so only one colour stays checked across
    // both groups.
    assertEquals(-1, rg2.checkedRadioButtonId)
    assertEquals(reds.colors[1] or opaque, picker.checkedColor)

    // a sprite palette keeps its colour codes as they are
    val gradient = PaletteConstants.GRADIENTS[0]
    picker.setPalette(gradient)
    // Setting the checked colour also reports it to the listener. Index 4 is even, so it sits in
    // the second group at child 4 / 2 = 2.
    picker.setCheckedColor(gradient.colors[4])
    assertEquals(gradient.colors[4], seen.last())
    assertEquals(rg2.getChildAt(2).id, rg2.checkedRadioButtonId)
    assertEquals(-1, rg1.checkedRadioButtonId)
  }
}
