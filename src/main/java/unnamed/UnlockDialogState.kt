/*
 * Holds the unlock dialog's ad state, starting from DefaultAdState.
 */
package unnamed

data class UnlockDialogState(
  val adState: AdState = DefaultAdState
)
