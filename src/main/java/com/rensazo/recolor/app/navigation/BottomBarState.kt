/*
 * Holds the selected tab and the activity badge count; a count of zero shows no badge.
 */
package com.rensazo.recolor.app.navigation

data class BottomBarState(val selected: BottomBarNav, val newActivityCount: Int = 0)
