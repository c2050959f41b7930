/*
 * Old home intent outside the navigation branch that carries the Banner it refers to.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Banner

class BannerFocused(val banner: Banner) : OldHomeIntent()
