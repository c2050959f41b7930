/*
 * Gives every ArchController a showNewsOnNewFeature flag that always reads true.
 */
package com.rensazo.recolor.app.util.arch

val ArchController<*, *, *>.showNewsOnNewFeature: Boolean
        get() = true
