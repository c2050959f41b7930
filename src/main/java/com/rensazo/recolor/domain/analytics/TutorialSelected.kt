/*
 * Analytics event recording which tutorial image was chosen, by its name and imagePosition.
 */
package com.rensazo.recolor.domain.analytics

data class TutorialSelected(val imageName: String, val imagePosition: Int) : Event()
