/*
 * Sealed base for gallery categories, visible only inside its module.
 */
package com.rensazo.recolor.app.gallery.category

internal sealed class Category
