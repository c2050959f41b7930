/*
 * Short name for Reducer applied to ProvidersState.
 */
package com.rensazo.recolor.app.gdpr.providers

typealias ProvidersReducer = Reducer<ProvidersState>
