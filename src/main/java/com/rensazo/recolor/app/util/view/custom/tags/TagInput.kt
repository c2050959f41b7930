/*
 * Tag event that carries text; two events with equal text are equal.
 */
package com.rensazo.recolor.app.util.view.custom.tags

data class TagInput(val text: String) : TagEvent()
