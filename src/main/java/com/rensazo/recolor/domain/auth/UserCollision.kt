/*
 * Another detail-free AuthError object, one shared instance for every report.
 */
package com.rensazo.recolor.domain.auth

object UserCollision : AuthError()
