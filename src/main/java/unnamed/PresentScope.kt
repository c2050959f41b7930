package unnamed

import com.rensazo.recolor.app.myworks.published.PublishedIntent
import com.rensazo.recolor.app.myworks.published.PublishedNav
import com.rensazo.recolor.app.myworks.published.PublishedState
import com.rensazo.recolor.app.util.arch.relay.IntentInput

/**
 * What the published tab's presenter presents to: the UI's intents in, states and navigation out.
 */
typealias PresentScope = IntentInput<PublishedIntent, PublishedState, PublishedNav>
