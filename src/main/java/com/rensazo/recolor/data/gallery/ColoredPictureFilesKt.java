/*
 * Derives the file names a colored picture uses on disk and builds the colored pictures
 * repository. A stem joined to an id gets a fixed suffix per file kind: .png, .prg or _thumb.jpg.
 * The public wrappers expose the joining and the png and thumb names. The .prg name is reachable
 * only through pictureFilePath, which places it in the same directory as the picture file.
 */
package com.rensazo.recolor.data.gallery;

import com.rensazo.recolor.domain.model.ColoredPictureData;

import java.io.File;

import unnamed.ColoredPictureDataFiles;
import unnamed.ColoredPicturesContext;
import unnamed.ColoredPicturesMetricsRepo;
import unnamed.ColoredPicturesRepo;
import unnamed.FilePath;
import unnamed.FileNames;
import kotlin.jvm.internal.Intrinsics;

public abstract class ColoredPictureFilesKt {
    /**
     * Joins with a double underscore, so ("pic", 42) gives "pic__42".
     */
    private static final String joinWithId(String str, long id) {
        return str + "__" + id;
    }

    public static final ColoredPicturesRepo createColoredPicturesRepo(ColoredPicturesContext dependencies, ColoredPicturesMetricsRepo metrics) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        return new ColoredPicturesRepoImpl(dependencies.getDatabase().getColoredPictureEntityQueries(), dependencies.getDatabase().getPublishedPictureEntityQueries(), dependencies.getFilesDir(), metrics);
    }

    private static final FilePath createPngName(String str) {
        return new FilePath(str + ".png");
    }

    private static final FilePath createPrgName(String str) {
        return new FilePath(str + ".prg");
    }

    private static final FilePath createThumbName(String str) {
        // Unlike the other kinds, this suffix begins with an underscore, so "pic__42" becomes
        // "pic__42_thumb.jpg" rather than gaining a second extension.
        return new FilePath(str + "_thumb.jpg");
    }

    public static final String identifiedName(String str, long id) {
        return joinWithId(str, id);
    }

    public static final FilePath pngName(String str) {
        return createPngName(str);
    }

    public static final File pictureFile(ColoredPictureData coloredPictureData) {
        Intrinsics.checkNotNullParameter(coloredPictureData, "<this>");
        String pictureFilePath = pictureFilePath(coloredPictureData);
        if (pictureFilePath != null) {
            return new File(pictureFilePath);
        }
        return null;
    }

    public static final String pictureFilePath(ColoredPictureData coloredPictureData) {
        Intrinsics.checkNotNullParameter(coloredPictureData, "<this>");
        FilePath createPrgName = createPrgName(FileNames.baseName(ColoredPictureDataFiles.getPictureName(coloredPictureData)));
        String parent = ColoredPictureDataFiles.getPictureFile(coloredPictureData).getParent();
        // File.getParent is null for a path with no directory part, and then both this method and
        // pictureFile return null.
        if (parent == null) {
            return null;
        }
        // The parts are joined with '/', so parent /data/files and base name pic__42 give
        // /data/files/pic__42.prg.
        return parent + '/' + createPrgName.getValue();
    }

    public static final FilePath thumbName(String str) {
        return createThumbName(str);
    }
}
