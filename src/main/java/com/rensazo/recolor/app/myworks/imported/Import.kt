/*
 * Singleton ImportedNav with no payload, so it is also usable wherever an ImportedIntent is
 * expected.
 */
package com.rensazo.recolor.app.myworks.imported

object Import : ImportedNav()
