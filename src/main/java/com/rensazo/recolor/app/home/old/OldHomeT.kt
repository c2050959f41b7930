/*
 * Alias for ArchUi whose intents arrive as lists of OldHomeIntent, with OldHomeState as its model.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.util.arch.ArchUi as BaseMvpView

typealias OldHomeView = BaseMvpView<List<OldHomeIntent>, OldHomeState>
