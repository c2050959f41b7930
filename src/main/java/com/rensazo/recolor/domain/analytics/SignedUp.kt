package com.rensazo.recolor.domain.analytics

/**
 * The user created an account with email and password and its gallery user; carries no data.
 */
object SignedUp : Event()
