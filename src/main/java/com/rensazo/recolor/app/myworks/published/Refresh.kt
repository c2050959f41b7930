/*
 * A payload-free singleton intent; one shared instance serves every refresh request.
 */
package com.rensazo.recolor.app.myworks.published

object Refresh : PublishedIntent()
