/*
 * Tag event that carries a Tag; two events are equal when their tags are equal.
 */
package com.rensazo.recolor.app.util.view.custom.tags

data class TagRemoved(val tag: Tag) : TagEvent()
