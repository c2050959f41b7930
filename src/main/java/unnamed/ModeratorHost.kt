package unnamed

/**
 * A screen that shows the moderator's messages (checkModeratorMessage) while it is attached.
 */
interface ModeratorHost
