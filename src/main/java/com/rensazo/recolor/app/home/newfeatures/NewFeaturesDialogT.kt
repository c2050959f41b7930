/*
 * Alias for ArchUi that takes new features dialog intents and uses Unit as its model, so it
 * carries no state data.
 */
package com.rensazo.recolor.app.home.newfeatures

import com.rensazo.recolor.app.util.arch.ArchUi as BaseMvpView

typealias NewFeaturesDialogView = BaseMvpView<NewFeaturesDialogIntent, Unit>
