/*
 * Marker interface joining ListenerBase and ListenerMixin without adding members.
 */
package unnamed;

public interface SharedListener extends ListenerBase, ListenerMixin {
}
