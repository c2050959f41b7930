/*
 * Singleton FeatureType value for features marked as included.
 */
package com.rensazo.recolor.domain.premium

object Included : FeatureType()
