/*
 * Closed UiStateBase subtype whose subclasses the compiler can list exhaustively.
 */
package unnamed

sealed class SealedUiState : UiStateBase()
