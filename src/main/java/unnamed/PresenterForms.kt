package unnamed

import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput

// The inspiration presenter's names for the Presenter's inputs.

/** What a presenter renders to and navigates through on its first attach (Presenter.doAttach's input). */
typealias StateBinder<S, N> = Input<S, N>

/** The intents of one attach, with their render and navigation (Presenter.start's input). */
typealias PresenterChannel<I, S, N> = IntentInput<I, S, N>
