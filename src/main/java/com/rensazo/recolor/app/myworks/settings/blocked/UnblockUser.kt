/*
 * Plain intent naming the User to unblock; equal users give equal intents.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import com.rensazo.recolor.domain.model.User

data class UnblockUser(val user: User): BlockedUsersIntent()
