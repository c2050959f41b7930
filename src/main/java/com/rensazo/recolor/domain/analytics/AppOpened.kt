/*
 * Event carrying a session number; equal numbers give equal events.
 */
package com.rensazo.recolor.domain.analytics

data class AppOpened(val sessionNumber: Int) : Event()
