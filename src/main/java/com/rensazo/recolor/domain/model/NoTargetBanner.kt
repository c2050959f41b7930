/*
 * Banner carrying a title and an optional library banner URL, with no target field.
 */
package com.rensazo.recolor.domain.model

data class NoTargetBanner(
        override val title: String,
        val libraryBannerUrl: String?
) : Banner()
