/*
 * Sealed root of every action the blocked-users screen can send.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

sealed class BlockedUsersIntent
