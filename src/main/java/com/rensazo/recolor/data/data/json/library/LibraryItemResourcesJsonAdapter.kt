/*
 * Maps parsed resources JSON into the domain LibraryItemResourcesData through Moshi's @FromJson
 * hook. The index and art paths are resolved as Recolor library paths, and each other path that is
 * present is wrapped as a ResourcePath.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryPathResolver
import unnamed.ResourcePath
import unnamed.unsupported

object LibraryItemResourcesJsonAdapter {
  @FromJson
  fun fromJson(json: LibraryItemResourcesJson): LibraryItemResourcesData<LibraryPath.Recolor> {
    val baseResources = json.resources

    // Optional paths stay null when absent, isScan is fixed to false, and the 3D config is
    // converted only when present.
    return LibraryItemResourcesData(
      indexPath = LibraryPath.Recolor(LibraryPathResolver.resolve(baseResources.idx)),
      index2Path = baseResources.idx2?.let(::ResourcePath),
      artPath = LibraryPath.Recolor(LibraryPathResolver.resolve(baseResources.art)),
      tobjPath = baseResources.tobj?.let(::ResourcePath),
      normalMapPath = baseResources.normalMap?.let(::ResourcePath),
      controlMapPath = baseResources.controlMap?.let(::ResourcePath),
      envMapPath = baseResources.envMap?.let(::ResourcePath),
      skyBackgroundPath = baseResources.skyBackground?.let(::ResourcePath),
      isScan = false,
      config3d = json.config?.let(Config3dJsonAdapter::fromJson)
    )
  }

  @ToJson
  fun toJson(resources: LibraryItemResourcesData<LibraryPath.Recolor>): LibraryItemResourcesJson {
    return unsupported()
  }
}
