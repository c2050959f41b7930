/*
 * Holds the single table of wire keys for notification targets, shared by both the reading and the
 * writing adapter methods. The JVM class name is fixed so that Java callers see a stable facade
 * class.
 */
@file:JvmName("ConditionalNotificationTargetJsonAdapterKt")

package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.model.Activity
import com.rensazo.recolor.domain.model.ConditionalNotificationTarget
import com.rensazo.recolor.domain.model.Gallery
import com.rensazo.recolor.domain.model.Home
import com.rensazo.recolor.domain.model.MyWorks
import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf

internal val TARGETS: BiMap<String, ConditionalNotificationTarget> = biMapOf(
    "homepage" to Home,
    "gallery" to Gallery,
    "myworks" to MyWorks,
    "activity" to Activity
)
