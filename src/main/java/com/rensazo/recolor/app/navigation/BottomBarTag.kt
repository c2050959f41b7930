/*
 * Single tag object that identifies the bottom bar by the string BottomBar.
 */
package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.app.util.conductor.Tag

object BottomBarTag: Tag("BottomBar")
