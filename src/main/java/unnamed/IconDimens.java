/*
 * Exposes the icon-size and thumbnail-size dimension resource ids as mutable static fields.
 */
package unnamed;

public abstract class IconDimens {
    public static int iconSize = R.dimen.icon_size;
    public static int thumbnailSize = R.dimen.thumbnail_size;
}
