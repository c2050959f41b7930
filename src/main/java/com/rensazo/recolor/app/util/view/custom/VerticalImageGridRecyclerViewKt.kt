/*
 * Declares a file-private default of 0 for DEFAULT_IGNORE_FIRST.
 */
@file:JvmName("VerticalImageGridRecyclerViewKt")

package com.rensazo.recolor.app.util.view.custom

private const val DEFAULT_IGNORE_FIRST = 0
