/*
 * Module-internal singleton Category with no parameters, unlike SiloCategory.
 */
package com.rensazo.recolor.app.gallery.category

internal object WeekCategory : Category()
