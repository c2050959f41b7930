package unnamed

import com.rensazo.recolor.app.myworks.imported.ImportedIntent
import com.rensazo.recolor.app.myworks.imported.ImportedNav
import com.rensazo.recolor.app.util.arch.relay.IntentInput

/**
 * What the imported tab's presenter presents to: the UI's intents in, states and navigation out.
 */
typealias ImportedView = IntentInput<ImportedIntent, ImportedState, ImportedNav>
