/*
 * Product id constants, with FREE_TRIAL and MONTHLY holding the same string.
 */
@file:JvmName("ProductTypeKt")

package com.rensazo.recolor.domain.subscriptions

const val FREE_TRIAL = "recolor30"
const val MONTHLY = "recolor30"
const val ANNUAL = "recolor.unlimited.yearly"
