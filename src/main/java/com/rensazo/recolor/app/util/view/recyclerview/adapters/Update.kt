/*
 * Pairs a list of items with an isForced flag that defaults to false.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

data class Update<Item>(val data: List<Item>, val isForced: Boolean = false)
