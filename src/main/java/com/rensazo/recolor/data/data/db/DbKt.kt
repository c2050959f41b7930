/*
 * Opens the app's SQLDelight database on Android. sqlDriver builds an SQLite driver for a named
 * database file, using the generated schema and a schema callback. createDatabase wraps any driver
 * in AppDatabase along with the column adapters for each table. openDatabase chains the two for a
 * single file. createSyncDb also keeps the raw driver and supplies lambdas that find another
 * database file and open a driver on it, so that DbSyncContext can work across databases.
 */
@file:JvmName("DbKt")

package com.rensazo.recolor.data.data.db

import android.content.Context
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.db.SqlDriver
import unnamed.AppDatabase
import unnamed.AndroidSqliteDriver
import unnamed.AndroidSqliteDriver.Callback as SchemaCallback
import unnamed.Config3dEntity as Config3d
import unnamed.ColoredPictureEntity as ColoredPicture
import unnamed.ColoredIdAdapter
import unnamed.DbSyncContext
import unnamed.EffectNameConverter
import unnamed.FilePathAdapter
import unnamed.FilterNameAdapter
import unnamed.IdAdapter
import unnamed.LibraryItemEntity as LibraryItem
import unnamed.LibraryItemResources
import unnamed.LibraryPathConverter
import unnamed.OutlineNameAdapter
import unnamed.PictureUnlockEntityAdapter as PictureUnlockAdapter
import unnamed.PublishedPictureEntity
import unnamed.PostIdAdapter
import unnamed.ResourcePathAdapter

/**
 * The adapters are positional, so each argument list must follow the column order that the
 * generated constructor expects. Putting them in the wrong order still compiles whenever the
 * swapped adapters share a type.
 */
fun SqlDriver.createDatabase(): AppDatabase =
    AppDatabase(
        this,
        ColoredPicture.Adapter(
            ColoredIdAdapter,
            IdAdapter,
            FilePathAdapter,
            FilePathAdapter,
            EffectNameConverter.INSTANCE,
            FilterNameAdapter,
            OutlineNameAdapter
        ),
        Config3d.Adapter(
            IdAdapter
        ),
        LibraryItem.Adapter(
            IdAdapter,
            LibraryPathConverter.INSTANCE
        ),
        LibraryItemResources.ColumnAdapters(
            IdAdapter,
            LibraryPathConverter.INSTANCE,
            ResourcePathAdapter,
            LibraryPathConverter.INSTANCE,
            ResourcePathAdapter,
            ResourcePathAdapter,
            ResourcePathAdapter,
            ResourcePathAdapter,
            ResourcePathAdapter
        ),
        PictureUnlockAdapter(
            IdAdapter,
            EnumColumnAdapter<PictureUnlockMethod>()
        ),
        PublishedPictureEntity.Adapter(
            PostIdAdapter,
            ColoredIdAdapter
        )
    )

fun Context.openDatabase(name: String): AppDatabase =
    sqlDriver(name).createDatabase()

fun createSyncDb(context: Context, dbName: String, settingsPrefs: Prefs): DbSyncContext {
    val driver =
        context.sqlDriver(dbName)

    return DbSyncContext(
        database = driver.createDatabase(),
        driver = driver,
        settingsPrefs = settingsPrefs,
        sourceDbFile = { context.getDatabasePath(it) },
        targetDriver = { otherDb ->
            context.sqlDriver(otherDb)
        }
    )
}

fun Context.sqlDriver(name: String): SqlDriver {
    val schema =
        AppDatabase.Schema
    return AndroidSqliteDriver(
        schema = schema,
        context = this,
        name = name,
        callback = SchemaCallback(schema)
    )
}
