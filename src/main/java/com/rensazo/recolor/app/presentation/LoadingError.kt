/*
 * Error kind reported for a Loading state.
 */
package com.rensazo.recolor.app.presentation

object LoadingError: LceError()
