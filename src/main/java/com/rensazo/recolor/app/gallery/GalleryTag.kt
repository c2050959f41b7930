/*
 * Singleton tag for the gallery, built from the fixed string "Gallery".
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.util.conductor.Tag

object GalleryTag : Tag("Gallery")
