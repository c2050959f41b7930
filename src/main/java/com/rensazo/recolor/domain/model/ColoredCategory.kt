/*
 * A named home category whose items are coloured pictures.
 */
package com.rensazo.recolor.domain.model

data class ColoredCategory(
  override val name: String,
  override val items: List<ColoredPicture>
) : HomeCategory<ColoredPicture>()
