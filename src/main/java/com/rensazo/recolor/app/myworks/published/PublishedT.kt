/*
 * An alias for the Presenter typed by the published intent, state and navigation types.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.util.arch.Presenter

typealias PublishedPresenterT = Presenter<PublishedIntent, PublishedState, PublishedNav>
