package com.rensazo.recolor.app.util.arch

/**
 * Key under which a deep-link target is stored or read.
 */
private const val DEEP_LINK_TARGET_KEY = "deepLinkTarget"
