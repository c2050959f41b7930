/*
 * Navigation actions; as a subclass of BlockedUsersIntent, each one is also an intent.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

sealed class BlockedUsersNav: BlockedUsersIntent()
