/*
 * Field-less singleton FinalizeIntent, so a when can match its one instance.
 */
package com.rensazo.recolor.app.finalize

object Share : FinalizeIntent()
