package unnamed

import com.rensazo.recolor.app.presentation.Loading

/**
 * A list's state before its first load: loading, with nothing to show yet.
 */
typealias InitialLce<E, T> = Loading<E, T>
