/*
 * Navigation intent carrying a User; data-class equality makes intents for equal users equal.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import com.rensazo.recolor.domain.model.User

data class NavToUser(val user: User): BlockedUsersNav()
