/*
 * Singleton FinalizeNav with no state, so no parameters accompany it.
 */
package com.rensazo.recolor.app.finalize

object SignIn : FinalizeNav()
