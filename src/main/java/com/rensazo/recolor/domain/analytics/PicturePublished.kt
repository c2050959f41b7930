/*
 * Event carrying the id of the picture that was published.
 */
package com.rensazo.recolor.domain.analytics

data class PicturePublished(val pictureId: String) : Event()
