/*
 * Sealed home category type that is Serializable and requires a name from every subclass.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

sealed class DeepLinkingCategory : HomeCategoryType(), Serializable {
  abstract val name: String
}
