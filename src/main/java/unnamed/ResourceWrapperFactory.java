/*
 * Builds a PackageResources from the given assets, resources and package name, plus the info read
 * from the PackageSource passed as the first argument; all four arguments are checked for null
 * first.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;

public abstract class ResourceWrapperFactory {
    public static final PackageResources create(PackageSource plutoPackageInfo, AssetManager assets, Resources resources, String packageName) {
        Intrinsics.checkNotNullParameter(plutoPackageInfo, "<this>");
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        return new PackageResources(assets, resources, packageName, plutoPackageInfo.getInfo());
    }
}
