/*
 * Error kind reported for a Refreshing state.
 */
package com.rensazo.recolor.app.presentation

object RefreshError: LceError()
