/*
 * Navigation event carrying a Banner and the user's subscription flag, as an OldHomeNav.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Banner

class ViewBannerNav(val banner: Banner, val isSubscribed: Boolean) : OldHomeNav()
