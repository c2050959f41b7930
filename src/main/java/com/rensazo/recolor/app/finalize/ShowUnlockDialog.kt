/*
 * Field-less singleton FinalizeNav, so every sender shares the same instance.
 */
package com.rensazo.recolor.app.finalize

object ShowUnlockDialog : FinalizeNav()
