/*
 * Singleton FinalizeIntent without fields; only one instance ever exists.
 */
package com.rensazo.recolor.app.finalize

object Publish : FinalizeIntent()
