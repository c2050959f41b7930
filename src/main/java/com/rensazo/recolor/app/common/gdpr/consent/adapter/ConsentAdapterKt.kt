/*
 * Exposes a factory that creates a ConsentAdapter with an empty list.
 */
@file:JvmName("ConsentAdapterKt")

package com.rensazo.recolor.app.common.gdpr.consent.adapter

fun getConsentAdapter() = ConsentAdapter()
