/*
 * Field-less singleton FinalizeIntent; all uses refer to the one object.
 */
package com.rensazo.recolor.app.finalize

object GoToEffects : FinalizeIntent()
