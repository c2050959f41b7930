/*
 * Old home intent that carries a Banner and sits outside the navigation branch.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Banner

class ViewBanner(val banner: Banner) : OldHomeIntent()
