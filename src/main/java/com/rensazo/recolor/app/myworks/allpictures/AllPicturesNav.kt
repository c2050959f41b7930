/*
 * Sealed subtype of AllPicturesIntent that groups the navigation cases, so each of them can also
 * be passed anywhere an AllPicturesIntent is expected.
 */
package com.rensazo.recolor.app.myworks.allpictures

sealed class AllPicturesNav : AllPicturesIntent()
