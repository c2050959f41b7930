/*
 * Provides two entry points on the database companion. One returns the shared schema that creates
 * and migrates the tables. The other wraps a driver, plus one adapter per custom-typed table, into
 * the database implementation.
 */
package com.rensazo.recolor.data.data;

import unnamed.AppDatabase;
import unnamed.AppDatabaseCompanion;
import unnamed.ColoredPictureEntity;
import unnamed.Config3dEntity;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LibraryItemEntity;
import unnamed.LibraryItemResources;
import unnamed.PictureUnlockEntityAdapter;
import unnamed.PublishedPictureEntity;
import com.squareup.sqldelight.db.SqlDriver;

public abstract class DatabaseKt {
    public static final SqlDriver.Schema getSchema(AppDatabaseCompanion receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // The receiver is only null-checked, and every call returns the same schema singleton.
        return AppDatabaseImpl.Schema.instance;
    }

    public static final AppDatabase createDatabase(AppDatabaseCompanion receiver, SqlDriver driver, ColoredPictureEntity.Adapter coloredPictureEntityAdapter, Config3dEntity.Adapter config3dEntityAdapter, LibraryItemEntity.Adapter libraryItemEntityAdapter, LibraryItemResources.ColumnAdapters libraryItemResourcesEntityAdapter, PictureUnlockEntityAdapter pictureUnlockEntityAdapter, PublishedPictureEntity.Adapter publishedPictureEntityAdapter) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(driver, "driver");
        Intrinsics.checkNotNullParameter(coloredPictureEntityAdapter, "coloredPictureEntityAdapter");
        Intrinsics.checkNotNullParameter(config3dEntityAdapter, "config3dEntityAdapter");
        Intrinsics.checkNotNullParameter(libraryItemEntityAdapter, "libraryItemEntityAdapter");
        Intrinsics.checkNotNullParameter(libraryItemResourcesEntityAdapter, "libraryItemResourcesEntityAdapter");
        Intrinsics.checkNotNullParameter(pictureUnlockEntityAdapter, "pictureUnlockEntityAdapter");
        Intrinsics.checkNotNullParameter(publishedPictureEntityAdapter, "publishedPictureEntityAdapter");
        // Each call builds a new database with its own query objects. Arguments are checked here
        // before the constructor runs, so a null driver or adapter fails before TransacterImpl
        // ever receives the driver.
        return new AppDatabaseImpl(driver, coloredPictureEntityAdapter, config3dEntityAdapter, libraryItemEntityAdapter, libraryItemResourcesEntityAdapter, pictureUnlockEntityAdapter, publishedPictureEntityAdapter);
    }
}
