package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.remoteconfig.versionCodeSuffix

/**
 * The installed version code (5.7.22, build 105072299, as AppContextConfig gives it) in the
 * versionCodeSuffix form that the remote config's minimum version is compared in.
 */
fun currentVersionCode(): Int = versionCodeSuffix(105072299)
