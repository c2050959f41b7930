/*
 * Banner variant shown natively, carrying a title and a path string.
 */
package com.rensazo.recolor.data.model

import com.rensazo.recolor.domain.model.NativeBanner

data class NativeUsBanner(
    override val title: String,
    val path: String
) : UsBanner(), NativeBanner
