/*
 * Creates the library metrics repository, backed only by the database's library item query set; no
 * other table or service is involved.
 */
package com.rensazo.recolor.data.library;

import unnamed.AppDatabase;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LibraryMetricsRepo;

public abstract class LibraryMetricsKt {
    public static final LibraryMetricsRepo createLibraryMetricsRepo(AppDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        return new LibraryMetricsRepoImpl(database.getLibraryItemEntityQueries());
    }
}
