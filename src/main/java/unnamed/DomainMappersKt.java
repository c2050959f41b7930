/*
 * Converts stored records into domain models. Most mappers copy accessor values into positional
 * constructors in a fixed reordering, so swapping two arguments of the same type would silently
 * mix fields. Entry builders turn a numeric flag into a boolean, where only 1 counts as true, and
 * wrap paths as path references. The resources mapper nests the 3D config mapping when a config
 * record is present.
 */
package unnamed;

import com.rensazo.recolor.domain.model.ColoredPictureData;
import com.rensazo.recolor.domain.model.Config3d;
import com.rensazo.recolor.domain.model.LibraryItemData;
import com.rensazo.recolor.domain.model.LibraryItemResourcesData;
import com.rensazo.recolor.domain.model.LibraryPath;

public abstract class DomainMappersKt {
    /**
     * Argument order is not component order: the first constructor argument is component40 and the
     * seventh is component1. Any change to either class must keep this mapping in step.
     */
    public static final Config3d toConfig3d(Config3dRecord config) {
        Intrinsics.checkNotNullParameter(config, "<this>");
        return new Config3d(config.component40(), config.component39(), config.component37(), config.component35(), config.component34(), config.component38(), config.component1(), config.component3(), config.component4(), config.component2(), config.component5(), config.component41(), config.component36(), config.component9(), config.component8(), config.component6(), config.component7(), config.component13(), config.component14(), config.component15(), config.component17(), config.component16(), config.component12(), config.component11(), config.component10(), config.component21(), config.component22(), config.component23(), config.component25(), config.component24(), config.component20(), config.component19(), config.component18(), config.component29(), config.component30(), config.component31(), config.component33(), config.component32(), config.component28(), config.component27(), config.component26());
    }

    /**
     * Each path is cast to LibraryPath.Imported, so another LibraryPath subtype throws
     * ClassCastException, and only the path names are kept. For the second boolean, flagValue 1
     * gives true, while 0 or 2 give false.
     */
    public static final LibraryEntry toLibraryEntry(String itemName, boolean flag, long flagValue, LibraryPath thumbnailPath, LibraryPath artPath, LibraryPath indexPath) {
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnailPath");
        Intrinsics.checkNotNullParameter(artPath, "artPath");
        Intrinsics.checkNotNullParameter(indexPath, "indexPath");
        return new LibraryEntry(itemName, flag, flagValue == 1, new LibraryEntryPaths(PathRefs.fromName(((LibraryPath.Imported) thumbnailPath).getName()), PathRefs.fromName(((LibraryPath.Imported) artPath).getName()), PathRefs.fromName(((LibraryPath.Imported) indexPath).getName())), null);
    }

    /**
     * extraPath is optional: when it is null, the third path reference is null instead of a
     * wrapped path. The other two paths are checked non-null.
     */
    public static final DocumentEntry toDocumentEntry(byte[] uuid, boolean flag, long flagValue, StoragePath documentPath, StoragePath thumbnailPath, StoragePath extraPath) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(documentPath, "documentPath");
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnailPath");
        return new DocumentEntry(uuid, flag, flagValue == 1, new DocumentPaths(PathRefs.fromPath(documentPath), PathRefs.fromPath(thumbnailPath), extraPath != null ? PathRefs.fromPath(extraPath) : null));
    }

    /**
     * Components map by position, not by number: component6 fills the first slot and component1
     * the ninth.
     */
    public static final ColoredPictureData toColoredPicture(ColoredPictureRecord picture) {
        Intrinsics.checkNotNullParameter(picture, "<this>");
        return new ColoredPictureData(picture.component6(), picture.component7(), picture.component10(), picture.component12(), picture.component5(), picture.component9(), picture.component4(), picture.component11(), picture.component1(), picture.component2(), picture.component3(), picture.component8(), null);
    }

    /**
     * objDetails may be null, which leaves the 3D config slot null; otherwise the record goes
     * through toConfig3d.
     */
    public static final LibraryItemResourcesData toItemResources(LibraryResourcesRecord resources, Config3dRecord objDetails) {
        Intrinsics.checkNotNullParameter(resources, "<this>");
        return new LibraryItemResourcesData(resources.getIndexPath(), resources.getIndex2Path(), resources.getArtPath(), resources.getTobjPath(), resources.getNormalMapPath(), resources.getControlMapPath(), resources.getEnvMapPath(), resources.getSkyBackgroundPath(), resources.isScan(), objDetails != null ? toConfig3d(objDetails) : null, null);
    }

    /**
     * The argument list swaps neighbours: component3 comes before component2, and component5 comes
     * before component4.
     */
    public static final LibraryItemData toLibraryItem(LibraryItemRecord item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        return new LibraryItemData(item.component1(), item.component3(), item.component2(), item.component5(), item.component4(), item.component6(), null, 64, null);
    }
}
