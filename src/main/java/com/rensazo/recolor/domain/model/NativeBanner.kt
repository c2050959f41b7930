package com.rensazo.recolor.domain.model

/**
 * Adds no members; it only marks a banner as native.
 */
interface NativeBanner
