/*
 * Declares the auto-save dialog's messages and state: selecting an option carries an Int, closing
 * is a navigation that is also Forwarded, and state starts at 30 seconds.
 */
package unnamed

// The progress auto-save dialog's intents, navigations and state (ProgressAutoSaveDialogPresenter,
// ProgressAutoSaveDialogController): the interval in seconds the settings repo keeps (epsilon), -1 for off.
sealed class ProgressAutoSaveDialogAction
class ProgressAutoSaveOptionSelected(val option: Int) : ProgressAutoSaveDialogAction()
sealed class ProgressAutoSaveDialogNav : ProgressAutoSaveDialogAction()
object CloseNav : ProgressAutoSaveDialogNav(), Forwarded

data class ProgressAutoSaveDialogState(val seconds: Int = 30)
