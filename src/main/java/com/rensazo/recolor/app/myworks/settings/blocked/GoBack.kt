/*
 * Navigation intent with no payload, so one shared instance serves every request.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

object GoBack: BlockedUsersNav()
