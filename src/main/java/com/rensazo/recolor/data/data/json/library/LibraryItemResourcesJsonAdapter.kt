package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import unnamed.LibraryPathResolver
import unnamed.Stubs

/**
 * Converts the parsed JSON into domain resource data with resolved library paths.
 */
object LibraryItemResourcesJsonAdapter {
  @FromJson
  fun fromJson(json: LibraryItemResourcesJson): LibraryItemResourcesData<LibraryPath.Recolor> {
    val baseResources = json.resources

    // idx and art are required and are wrapped as LibraryPath.Recolor; the optional paths stay
    // null when absent.
    return LibraryItemResourcesData(
      idx = LibraryPath.Recolor(LibraryPathResolver.resolve(baseResources.idx)),
      idx2 = baseResources.idx2?.let(LibraryPathResolver::resolve),
      art = LibraryPath.Recolor(LibraryPathResolver.resolve(baseResources.art)),
      tobj = baseResources.tobj?.let(LibraryPathResolver::resolve),
      normalMap = baseResources.normalMap?.let(LibraryPathResolver::resolve),
      controlMap = baseResources.controlMap?.let(LibraryPathResolver::resolve),
      envMap = baseResources.envMap?.let(LibraryPathResolver::resolve),
      skyBackground = baseResources.skyBackground?.let(LibraryPathResolver::resolve),
      artFacing = false,
      config3d = json.config?.let(Config3dJsonAdapter::fromJson)
    )
  }

  @ToJson
  fun toJson(resources: LibraryItemResourcesData<LibraryPath.Recolor>): LibraryItemResourcesJson {
    return Stubs.unimplemented()
  }
}
