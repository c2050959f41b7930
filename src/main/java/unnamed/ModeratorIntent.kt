/*
 * Intents form one closed hierarchy, so a when over ModeratorIntent is exhaustive, and the three
 * ModeratorViewEvent objects are intents too, beside OkClick.
 */
package unnamed

/** What the moderator message dialog (app/moderator) sends its presenter: OK, or a navigation. */
sealed class ModeratorIntent

object OkClick : ModeratorIntent()

/** The dialog's navigations: close it, open the guidelines, or the ban's sign-out is done. */
sealed class ModeratorViewEvent : ModeratorIntent()

object Dismiss : ModeratorViewEvent()
object ViewGuidelines : ModeratorViewEvent()
object ModerationDone : ModeratorViewEvent()
