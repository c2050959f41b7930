/*
 * Supplies a fixed set of profile themes through the ThemeRepo interface. GlobalThemeRepo.themes()
 * returns a list that is private to this file and is built only once, when the file is first
 * initialised. Every call therefore returns that same read-only instance.
 */
package com.rensazo.recolor.data.profile

import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.profile.ThemeRepo

object GlobalThemeRepo : ThemeRepo {
  override fun themes() = themes
}

/**
 * There are twelve entries, and each one is built from two Int values. Their order here is the
 * order that themes() returns.
 */
private val themes = listOf(
    ProfileTheme(
        1030876,
        1201595
    ),
    ProfileTheme(
        16505441,
        16214812
    ),
    ProfileTheme(
        16077151,
        15611713
    ),
    ProfileTheme(
        2143606,
        165454
    ),
    ProfileTheme(
        9789430,
        5258460
    ),
    ProfileTheme(
        16750591,
        16724379
    ),
    ProfileTheme(
        7238007,
        2566702
    ),
    ProfileTheme(
        16746835,
        15553052
    ),
    ProfileTheme(
        16658510,
        1908130
    ),
    ProfileTheme(
        4098517,
        5305259
    ),
    ProfileTheme(
        3084611,
        14967894
    ),
    ProfileTheme(
        6735832,
        16430288
    )
)
