/*
 * Sealed root for feature kinds; Included is one subclass that classifies a Feature.
 */
package com.rensazo.recolor.domain.premium

sealed class FeatureType
