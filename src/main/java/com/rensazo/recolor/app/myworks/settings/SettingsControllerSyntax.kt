package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

// What SettingsController reads beside the framework.

/** Shows the notify-me dialog of [type] (pushNotifyMeDialog). */
internal fun ArchController<*, *, *>.showNotifyMe(type: NotificationType) = pushNotifyMeDialog(type)

/** The remote config values at hand (config()). */
internal val RemoteConfigRepo.config: RemoteConfig
  get() = config()

/** The web link the remote config carries for the settings screen: its privacy policy page. */
internal val RemoteConfig.linkUrl: String
  get() = privacyPolicyUrl
