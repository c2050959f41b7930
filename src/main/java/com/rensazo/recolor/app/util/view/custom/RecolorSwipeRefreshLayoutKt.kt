/*
 * Holds four color resource ids, green, cyan, orange and yellow in that order, shared within the
 * module.
 */
@file:JvmName("RecolorSwipeRefreshLayoutKt")

package com.rensazo.recolor.app.util.view.custom

import com.rensazo.recolor.R

internal val COLORS = intArrayOf(R.color.recolorGreen100,
                                 R.color.recolorCyan100,
                                 R.color.recolorOrange100,
                                 R.color.recolorYellow100)
