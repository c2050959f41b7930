@file:JvmName("DriveKt")

package com.rensazo.recolor.app.drive

import android.content.Context
import com.google.api.services.drive.Drive
import java.io.File
import unnamed.AppContext
import unnamed.Cl0
import unnamed.DriveContext
import unnamed.gj0
import unnamed.oU

/**
 * Builds the Drive client named after the app; the database path is resolved lazily through this
 * Context's getDatabasePath.
 */
fun Context.driveContext(
  credential: oU,
  appContext: AppContext,
  picturesDir: File,
  scanDir: File
): DriveContext =
    DriveContext(
        Drive.Builder(
            Cl0(),
            gj0.a,
            credential
        )
            .setApplicationName(appContext.appName)
            .build(),
        appContext.databaseName,
        picturesDir,
        scanDir,
        ::getDatabasePath
    )
