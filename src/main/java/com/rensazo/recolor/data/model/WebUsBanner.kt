/*
 * Banner variant holding a title, a library banner URL and a campaign URL.
 */
package com.rensazo.recolor.data.model

import com.rensazo.recolor.domain.model.WebBanner

data class WebUsBanner(
    override val title: String,
    override val libraryBannerUrl: String,
    override val campaignUrl: String
) : UsBanner(), WebBanner
