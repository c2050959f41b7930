/*
 * Singleton AllPicturesIntent with no payload; it is a different type from the Refresh of the same
 * name in the imported package.
 */
package com.rensazo.recolor.app.myworks.allpictures

object Refresh : AllPicturesIntent()
