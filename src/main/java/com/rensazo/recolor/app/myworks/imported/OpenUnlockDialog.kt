/*
 * Singleton ImportedNav with no payload, so each use refers to the same shared instance.
 */
package com.rensazo.recolor.app.myworks.imported

object OpenUnlockDialog : ImportedNav()
