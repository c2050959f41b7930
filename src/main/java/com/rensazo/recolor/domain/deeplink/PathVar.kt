/*
 * A component that matches any single segment and captures its value.
 */
package com.rensazo.recolor.domain.deeplink

object PathVar : CapturedComponent()
