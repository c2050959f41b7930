/*
 * Supplies the list of features, each a text paired with its type.
 */
package com.rensazo.recolor.domain.premium

interface FeatureRepo {
  fun features(): List<Feature>
}
