/*
 * Field-less singleton FinalizeIntent, so it can be matched by identity.
 */
package com.rensazo.recolor.app.finalize

object GoToExport : FinalizeIntent()
