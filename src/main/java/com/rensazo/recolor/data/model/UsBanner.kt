/*
 * Sealed base for the banner variants, so a when over them can be exhaustive.
 */
package com.rensazo.recolor.data.model

import com.rensazo.recolor.domain.model.Banner

sealed class UsBanner : Banner
