package com.rensazo.recolor.domain.model

/**
 * Adds no members; it only marks a Banner as native.
 */
interface NativeBanner : Banner
