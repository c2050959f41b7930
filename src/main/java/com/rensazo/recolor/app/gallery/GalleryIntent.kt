/*
 * Root of every gallery intent in this package; being sealed, its subtypes form a closed set.
 */
package com.rensazo.recolor.app.gallery

sealed class GalleryIntent
