/*
 * Navigation request to show the given fixed silo, as a GalleryNav.
 */
package com.rensazo.recolor.app.gallery

class ViewSilo(val silo: FixedSilo) : GalleryNav()
