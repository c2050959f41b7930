package unnamed

/**
 * The read permissions the Facebook sign-in asks for: the account's email and public profile (its name and picture).
 */
val readPermissions: List<String> = listOf("email", "public_profile")
