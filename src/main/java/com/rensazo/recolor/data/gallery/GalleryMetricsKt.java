/*
 * Creates the gallery metrics repository over the database's colored picture and published picture
 * query sets, the same two sets the colored pictures repository is given.
 */
package com.rensazo.recolor.data.gallery;

import unnamed.AppDatabase;
import unnamed.ColoredPicturesMetricsRepo;
import kotlin.jvm.internal.Intrinsics;

public abstract class GalleryMetricsKt {
    public static final ColoredPicturesMetricsRepo createColoredPicturesMetricsRepo(AppDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        return new ColoredPicturesMetricsRepoImpl(database.getColoredPictureEntityQueries(), database.getPublishedPictureEntityQueries());
    }
}
