/*
 * Sealed root of the intents in this package, so its subclasses are fixed at compile time and a
 * when expression over it can be exhaustive.
 */
package com.rensazo.recolor.app.myworks.allpictures

sealed class AllPicturesIntent
