/*
 * Holds one fixed list of the permission names email and public_profile, built once when the class
 * loads.
 */
package unnamed;

import java.util.List;

public abstract class FacebookPermissions {
	private static final List<String> permissions = ListFactory.listOf(new String[]{"email", "public_profile"});

	public static final List<String> getPermissions() {
		return permissions;
	}
}
