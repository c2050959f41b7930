/*
 * A static component that consumes no segment and captures nothing during matching.
 */
package com.rensazo.recolor.domain.deeplink

object Root : StaticComponent()
