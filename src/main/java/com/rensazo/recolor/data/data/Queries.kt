/*
 * Declares the SQLDelight query interfaces for four tables: each item's 3D rendering config, each
 * item's resource file paths, how pictures were unlocked, and published posts. Each interface
 * extends Transacter, so callers can group several calls in one transaction. Reads return Query
 * objects that run only when executed or observed. Unit-returning calls write at once. Rows are
 * keyed by library item name, except published pictures, which are stored by post id and read by
 * coloured picture id.
 */
package com.rensazo.recolor.data.data

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.PostId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import unnamed.Config3dEntity
import unnamed.LibraryItemEntity
import unnamed.LibraryItemResources
import unnamed.PublishedPictureEntity
import unnamed.ResourcePath

// Queries of AppDatabase's tables declared in this package (their *QueriesImpl classes beside).

typealias PathValue = ResourcePath

/**
 * Stores and reads an item's 3D viewing config as a single row of scalar columns: material and
 * lighting terms, default rotation and scaling, mesh flags, and three lights, each with a
 * direction, two further terms and an RGB colour.
 */
interface Config3dEntityQueries : Transacter {
  fun put(
    itemName: LibraryItemName,
    specularPow: Float,
    specularMul: Float,
    normalStrength: Float,
    mirrorPow: Float,
    mirrorMul: Float,
    offsetY: Float,
    ambientLight: Float,
    defaultRotationAngle: Float,
    defaultScaling: Float,
    calculateNormals: Boolean,
    flipV: Boolean,
    wrapU: Boolean,
    noAo: Boolean,
    lightingAmbientR: Float,
    lightingAmbientG: Float,
    lightingAmbientB: Float,
    lightingAmbientDiffuseMul: Float,
    lightingLight1DirX: Float,
    lightingLight1DirY: Float,
    lightingLight1DirZ: Float,
    lightingLight1LSub: Float,
    lightingLight1LPow: Float,
    lightingLight1ColorR: Float,
    lightingLight1ColorG: Float,
    lightingLight1ColorB: Float,
    lightingLight2DirX: Float,
    lightingLight2DirY: Float,
    lightingLight2DirZ: Float,
    lightingLight2LSub: Float,
    lightingLight2LPow: Float,
    lightingLight2ColorR: Float,
    lightingLight2ColorG: Float,
    lightingLight2ColorB: Float,
    lightingLight3DirX: Float,
    lightingLight3DirY: Float,
    lightingLight3DirZ: Float,
    lightingLight3LSub: Float,
    lightingLight3LPow: Float,
    lightingLight3ColorR: Float,
    lightingLight3ColorG: Float,
    lightingLight3ColorB: Float
  )
  /**
   * An item with no stored config gives a query with no rows.
   */
  fun get(itemName: LibraryItemName): Query<Config3dEntity>
}

interface LibraryItemResourcesEntityQueries : Transacter {
  /**
   * The index and art paths are required; the other paths are nullable.
   */
  fun insertItemResources(
    itemName: LibraryItemName,
    indexPath: LibraryPath,
    index2Path: PathValue?,
    artPath: LibraryPath,
    tobjPath: PathValue?,
    normalMapPath: PathValue?,
    controlMapPath: PathValue?,
    envMapPath: PathValue?,
    skyBackgroundPath: PathValue?,
    isScan: Boolean
  )
  fun getItemResources(itemName: LibraryItemName): Query<LibraryItemResources>
}

interface PictureUnlockEntityQueries : Transacter {
  /**
   * Library items whose stored unlock row has the given method.
   */
  fun picturesUnlockedWith(method: PictureUnlockMethod): Query<LibraryItemEntity>
  fun get(itemName: LibraryItemName): Query<PictureUnlockMethod>
  fun put(itemName: LibraryItemName, method: PictureUnlockMethod)
}

interface PublishedPictureEntityQueries : Transacter {
  fun lastPublished(coloredPictureId: ColoredPictureId): Query<PublishedPictureEntity>
  /**
   * Removes a published picture's row by its post id.
   */
  fun remove(postId: PostId)
  fun put(postId: PostId, coloredPictureId: ColoredPictureId, publishedTimestamp: Long)
  /**
   * The number of stored published picture rows.
   */
  fun count(): Query<Long>
}
