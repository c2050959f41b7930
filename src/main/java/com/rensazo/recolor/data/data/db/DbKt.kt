@file:JvmName("DbKt")

package com.rensazo.recolor.data.data.db

import android.content.Context
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.AppDatabase
import unnamed.AndroidSqliteDriver
import unnamed.Config3d
import unnamed.ColoredPicture
import unnamed.ColoredIdAdapter
import unnamed.DbSyncContext
import unnamed.EffectNameConverter
import unnamed.EnumColumnAdapter
import unnamed.IdAdapter
import unnamed.LibraryItem
import unnamed.LibraryItemResources
import unnamed.LibraryPathConverter
import unnamed.LongAdapter
import unnamed.PictureUnlockAdapter
import unnamed.PublishedPictureEntity
import unnamed.PostIdAdapter
import unnamed.SchemaCallback
import unnamed.SqlDriver
import unnamed.StatusAdapter
import unnamed.StringAdapter
import unnamed.TimestampAdapter

/**
 * Adapter arguments are positional and must follow the generated column order of each table;
 * swapping two same-typed adapters compiles but mis-maps columns.
 */
fun SqlDriver.createDatabase(): AppDatabase =
    AppDatabase(
        this,
        ColoredPicture.Adapter(
            ColoredIdAdapter,
            IdAdapter,
            LongAdapter,
            LongAdapter,
            EffectNameConverter,
            TimestampAdapter,
            StatusAdapter
        ),
        Config3d.Adapter(
            IdAdapter
        ),
        LibraryItem.Adapter(
            IdAdapter,
            LibraryPathConverter
        ),
        LibraryItemResources.Adapter(
            IdAdapter,
            LibraryPathConverter,
            StringAdapter,
            LibraryPathConverter,
            StringAdapter,
            StringAdapter,
            StringAdapter,
            StringAdapter,
            StringAdapter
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

/**
 * The database and the driver in the returned context share one driver instance, so writes through
 * either are seen by both.
 */
fun Context.dbSyncContext(dbName: String, settingsPrefs: Prefs): DbSyncContext {
    val driver =
        sqlDriver(dbName)

    return DbSyncContext(
        database = driver.createDatabase(),
        driver = driver,
        settingsPrefs = settingsPrefs,
        sourceDbFile = { getDatabasePath(it) },
        targetDriver = { otherDb ->
            sqlDriver(otherDb)
        }
    )
}

/**
 * Every driver built here uses AppDatabase.Schema with a SchemaCallback, so opening any name
 * creates or migrates it to this schema.
 */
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
