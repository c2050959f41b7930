/*
 * String value in ColoredBaseNamePrefs, keyed directly by the given id.
 */
package com.rensazo.recolor.data.preferences

class ColoredBaseName(id: String) : Pref<ColoredBaseNamePrefs, String>(id)
