/*
 * Shared OrInstances value; @PublishedApi lets public inline functions use this internal property.
 */
@file:JvmName("OrInstancesKt")

package com.rensazo.recolor.domain.util.functional.or

@PublishedApi
internal val orInstances = OrInstances<Nothing>()
