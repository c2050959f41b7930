/*
 * Payload-free singleton intent; it is a plain intent, not a BlockedUsersNav.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

object Refresh: BlockedUsersIntent()
