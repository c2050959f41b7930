/*
 * Singleton FinalizeNav with no fields, so every use shares one instance.
 */
package com.rensazo.recolor.app.finalize

object GoBack : FinalizeNav()
