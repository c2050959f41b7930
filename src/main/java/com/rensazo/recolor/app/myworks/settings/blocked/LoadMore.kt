/*
 * Singleton intent with no payload; unlike GoBack it is not a BlockedUsersNav.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

object LoadMore: BlockedUsersIntent()
