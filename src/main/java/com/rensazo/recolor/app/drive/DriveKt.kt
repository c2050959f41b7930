@file:JvmName("DriveKt")

package com.rensazo.recolor.app.drive

import android.content.Context
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.rensazo.recolor.data.backendUrl
import java.io.File
import unnamed.AppContext
import unnamed.DriveContext
import unnamed.DriveCredential

/**
 * Builds the Drive client named after the app; the database path is resolved lazily through the
 * Context's getDatabasePath.
 */
fun createDrive(
  context: Context,
  credential: DriveCredential,
  appContext: AppContext,
  picturesDir: File,
  scanDir: File
): DriveContext =
    DriveContext(
        Drive.Builder(
            NetHttpTransport(),
            GsonFactory.getDefaultInstance(),
            credential
        )
            .setApplicationName(appContext.appName)
            // Google's API root, or the back end the app is pointed at (recolor.backend.url)
            .setRootUrl(backendUrl(Drive.DEFAULT_ROOT_URL))
            .build(),
        appContext.databaseName,
        picturesDir,
        scanDir,
        context::getDatabasePath
    )
