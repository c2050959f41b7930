/*
 * Holds the texts, image URL and LinkTarget for promoted content, and Java serialization also
 * needs LinkTarget to be serializable.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

data class PromotedContent(
    val id: Int,
    val title: String,
    val message: String,
    val imageUrl: String,
    val buttonTitle: String,
    val target: LinkTarget,
) : Serializable
