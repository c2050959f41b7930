/*
 * Provides a clickable settings row with a title and an optional description, both read from XML
 * attributes at construction and also settable in code. Each property setter writes its value
 * straight into the bound text view. The description setter also hides its view when there is
 * nothing to show.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import androidx.core.view.isVisible
import com.rensazo.recolor.R.dimen as Dimens
import unnamed.SettingsOptionBinding
import com.rensazo.recolor.R.styleable as Styleables
import com.rensazo.recolor.app.util.view.getAttribute as resolveAttribute

class SettingsOption @JvmOverloads constructor(context: Context,
                       attrs: AttributeSet? = null,
                       defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding = SettingsOptionBinding.inflate(LayoutInflater.from(context), this, true)

  var optionTitle: String = ""
    set(value) {
      field = value
      binding.settingsOptionTitle.text = value
    }

  init {
    // getDimension yields pixels as a float; toInt drops the fraction.
    setMinHeight(resources.getDimension(Dimens.settings_option_min_height).toInt())
    isClickable = true
    isFocusable = true
    // The platform selectableItemBackground attribute gives the row touch feedback to match its
    // clickable and focusable state.
    setBackgroundResource(resolveAttribute(android.R.attr.selectableItemBackground))

    attrs?.let {
      val attributes = obtainAttributes(it, defStyleAttr)

      // use recycles the TypedArray after the block, so it must not be read afterwards.
      attributes.use {
        optionTitle = readTitle(it)
        optionDescription = readDescription(it)
      }
    }
  }

  private fun readDescription(array: TypedArray): String? {
    return array.getString(Styleables.SettingsOption_optionDescription)
  }

  private fun readTitle(array: TypedArray): String {
    // A missing title attribute becomes an empty string, so optionTitle stays non-null.
    return array.getString(Styleables.SettingsOption_optionTitle) ?: ""
  }

  var optionDescription: String? = null
    set(value) {
      field = value
      binding.settingsOptionDescription.text = value ?: ""
      // Null, empty or whitespace-only values such as " " hide the view, leaving the title shown
      // alone.
      binding.settingsOptionDescription.isVisible = !value.isNullOrBlank()
    }

  private fun obtainAttributes(set: AttributeSet, defStyleAttr: Int): TypedArray {
    return context.theme.obtainStyledAttributes(set, Styleables.SettingsOption, defStyleAttr, 0)
  }
}
