/*
 * Exposes the banner adapter object as an untyped top-level value.
 */
@file:JvmName("UsBannerJsonKt")

package com.rensazo.recolor.data.data.json

val bannerJsonAdapter: Any = UsBannerJsonAdapter
