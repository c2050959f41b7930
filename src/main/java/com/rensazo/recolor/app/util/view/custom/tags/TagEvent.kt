/*
 * Sealed base for tag events, with DismissTagSuggestions as a singleton event that carries no
 * data.
 */
package com.rensazo.recolor.app.util.view.custom.tags

sealed class TagEvent

object DismissTagSuggestions : TagEvent()
