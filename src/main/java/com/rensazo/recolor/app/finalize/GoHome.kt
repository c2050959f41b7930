/*
 * FinalizeNav carrying a hasPublished flag; each construction makes a new instance.
 */
package com.rensazo.recolor.app.finalize

class GoHome(val hasPublished: Boolean): FinalizeNav()
