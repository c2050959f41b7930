/*
 * Bundles the decoration rules for one item with the position and count those rules see.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

data class ItemDecorationInfo(val decorations: List<BaseItemDecoration>, val position: Int, val itemCount: Int)
