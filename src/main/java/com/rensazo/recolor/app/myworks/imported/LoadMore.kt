/*
 * Singleton ImportedIntent with no payload; it is a different type from allpictures.LoadMore, so
 * imports must pick the right one.
 */
package com.rensazo.recolor.app.myworks.imported

object LoadMore : ImportedIntent()
