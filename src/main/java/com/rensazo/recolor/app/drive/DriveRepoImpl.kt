/*
 * Mirrors local files to Drive's hidden app-data space. A DriveFile's type picks both its local
 * directory (localFile) and a Drive subfolder, whose id is looked up or created once and cached.
 * remoteFiles finds existing copies by name inside that folder. upload uses that lookup to update
 * or create, and download2 streams a file's media into its local path. Each public call runs its
 * Drive requests inside driveTryExecute and answers with a DeferredEither over ApiError.
 */
package com.rensazo.recolor.app.drive

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.rensazo.recolor.data.drive.DriveRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import unnamed.ApiError
import unnamed.DriveFile
import unnamed.DriveId
import unnamed.FileName
import unnamed.RemoteFileInfo

/**
 * The synced files in the user's Drive app folder: one subfolder per kind (getFolders), each file
 * under its local name. The database goes by its own name; its downloaded copy is localRoot.
 */
internal class DriveRepoImpl(
  databaseName: String,
  private val drive: Drive,
  private val scanDir: File,
  private val databasePath: (String) -> File,
  private val picturesDir: File
) : DriveRepo {
  override val rootFolder = DriveFile(File(databaseName), DriveId.Folder.Database)
  /**
   * It differs from rootFolder only by the remote- prefix, so localFile maps the downloaded copy
   * to databasePath("remote-" + name) rather than to the live database's path.
   */
  override val localRoot = DriveFile(File("remote-$databaseName"), DriveId.Folder.Database)

  private companion object {
    const val APP_FOLDER = "appDataFolder"
    const val FOLDER_TYPE = "application/vnd.google-apps.folder"
  }

  /**
   * Folder ids by kind. folderId holds this map's lock around the lookup and the network calls, so
   * concurrent callers resolve each kind only once.
   */
  private val folderIds = mutableMapOf<DriveId.Folder, String>()

  // Looked up, or created, once per kind.
  private fun folderId(folder: DriveId.Folder): String = synchronized(folderIds) {
    // getOrPut stores the id only after the list or create call returns; if either throws, nothing
    // is cached and the next call tries again.
    folderIds.getOrPut(folder) {
      // getFolders gives each kind a lambda that yields its folder name; getValue throws for a
      // kind that the map lacks.
      val name = getFolders().getValue(folder)()
      // Searches only untrashed folders directly under the app-data root, so a trashed folder with
      // the same name is ignored and a new one is created.
      drive.files().list().setSpaces(APP_FOLDER).setFields("files(id)")
        .setQ(query(fileName = name, mimeType = FOLDER_TYPE, parentId = APP_FOLDER, trashed = false))
        .execute().files.firstOrNull()?.id
        ?: drive.files().create(createFile(FileName(name), APP_FOLDER, FOLDER_TYPE)).setFields("id").execute().id
    }
  }

  override fun localFile(file: DriveFile): File =
    when (file.type) {
      // Database files resolve through databasePath; pictures and scans resolve relative to their
      // fixed directories.
      DriveId.Folder.Database -> databasePath(file.key.path)
      DriveId.Folder.Picture -> File(picturesDir, file.key.path)
      DriveId.Folder.Scan -> File(scanDir, file.key.path)
    }

  override fun download2(fileId: String, to: DriveFile): DeferredEither<ApiError, Unit> =
    driveTryExecute("download") {
      // Creates any missing parent directories first, because opening the output stream would fail
      // without them.
      localFile(to).parentFile?.mkdirs()
      // use closes the stream even when the download throws.
      localFile(to).outputStream().use { drive.files().get(fileId).executeMediaAndDownloadTo(it) }
    }

  override fun deleteFile(fileId: String, name: String): DeferredEither<ApiError, Unit> =
    driveTryExecute("delete $name") { drive.files().delete(fileId).execute(); Unit }

  override fun upload(from: DriveFile, to: DriveFile): DeferredEither<ApiError, Unit> =
    driveTryExecute("upload ${to.key.name}") {
      val content = FileContent(getMimeType(to.key.extension), localFile(from))
      // Looks up an existing copy by name in the target kind's folder. A match is updated in place
      // and keeps its file id; otherwise a new file is created in that folder.
      val existing = remoteFiles(listOf(to))[to]
      if (existing == null) {
        drive.files().create(createFile(FileName(to.key.name), folderId(to.type), content.type), content).setFields("id").execute()
      } else {
        drive.files().update(existing.id, createNamedFile(FileName(to.key.name)), content).setFields("id").execute()
      }
      Unit
    }

  override fun fetchRemoteInfos(files: List<DriveFile>): DeferredEither<ApiError, Map<DriveFile, RemoteFileInfo>> =
    driveTryExecute("fetchRemoteInfos") { remoteFiles(files) }

  // The files found on Drive, by name within each kind's folder; 50 names a query.
  private fun remoteFiles(files: List<DriveFile>): Map<DriveFile, RemoteFileInfo> =
    files.groupBy { it.type }.flatMap { (type, ofType) ->
      val parent = folderId(type)
      // Each list query names at most 50 files; e.g. 120 pictures make three queries of 50, 50 and
      // 20, each asking for up to 1000 results on one page.
      ofType.chunked(50).flatMap { chunk ->
        val byName = chunk.associateBy { it.key.name }
        // Remote names not in the chunk are dropped. If two remote files share a name, the later
        // pair wins in toMap, and the result carries only the id and checksum.
        drive.files().list().setSpaces(APP_FOLDER).setFields("files(id,name,md5Checksum)").setPageSize(1000)
          .setQ(query(fileNames = byName.keys.toList(), parentId = parent, trashed = false))
          .execute().files
          .mapNotNull { f -> byName[f.name]?.let { it to RemoteFileInfo(f.id, f.md5Checksum) } }
      }
    }.toMap()
}
