/*
 * Stores and loads 3D rendering settings, one row per library item, in the config3dEntity SQLite
 * table through a SqlDriver. put binds 42 values in table column order and inserts them, then
 * notifies the listeners in the shared query list. get and createGetQuery build a GetQuery that
 * selects rows by item name and turns each cursor row into a value through a mapper. The item name
 * passes through the same adapter on write and on read, floats are widened to doubles, and
 * booleans are stored as 1 or 0, so each put must match the column order that the reads rely on.
 */
package com.rensazo.recolor.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.Config3dEntity

/**
 * Extends TransacterImpl so callers can group put and get calls in transactions on the same
 * driver; database supplies the item name adapter and the query list that put notifies.
 */
internal class Config3dEntityQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), Config3dEntityQueries {
  /**
   * Collects each GetQuery built here, because GetQuery hands this list to Query; the
   * copy-on-write list lets listeners change while a notification walks it.
   */
  internal val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Argument order must follow the table's column order, because the INSERT below has no column
   * list and binds positionally.
   */
  public override fun put(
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
    lightingLight3ColorB: Float,
  ) {
    // With INSERT OR IGNORE, a row that breaks a constraint of the table is dropped with no error,
    // so a conflicting existing row keeps its old values. The notification below still runs in
    // that case. The value 42 must equal both the number of placeholders and the number of bind
    // calls.
    driver.execute(
      identifier = 468934181,
      sql = """
          |INSERT OR IGNORE INTO config3dEntity
          |VALUES (
          |  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
          |  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?
          |)
          """.trimMargin(),
      parameters = 42,
    ) {
      // Bind indices are 1-based and follow column order. The name is encoded by the same adapter
      // GetQuery uses, so a later get with an equal name matches this stored text.
      bindString(1, database.config3dAdapter.itemNameAdapter.encode(itemName))
      // The Float is widened to Double for storage; toFloat on read restores the exact value, e.g.
      // 0.1f is stored as 0.10000000149011612 and reads back as 0.1f.
      bindDouble(2, specularPow.toDouble())
      bindDouble(3, specularMul.toDouble())
      bindDouble(4, normalStrength.toDouble())
      bindDouble(5, mirrorPow.toDouble())
      bindDouble(6, mirrorMul.toDouble())
      bindDouble(7, offsetY.toDouble())
      bindDouble(8, ambientLight.toDouble())
      bindDouble(9, defaultRotationAngle.toDouble())
      bindDouble(10, defaultScaling.toDouble())
      // Booleans are stored as 1 or 0; the reader treats only 1 as true.
      bindLong(11, if (calculateNormals) 1L else 0L)
      bindLong(12, if (flipV) 1L else 0L)
      bindLong(13, if (wrapU) 1L else 0L)
      bindLong(14, if (noAo) 1L else 0L)
      // The lighting block starts here: 4 ambient values at 15 to 18, then three lights of 8
      // values each (direction xyz, LSub, LPow, color rgb) at 19 to 26, 27 to 34 and 35 to 42.
      // That gives 14 + 4 + 24 = 42.
      bindDouble(15, lightingAmbientR.toDouble())
      bindDouble(16, lightingAmbientG.toDouble())
      bindDouble(17, lightingAmbientB.toDouble())
      bindDouble(18, lightingAmbientDiffuseMul.toDouble())
      bindDouble(19, lightingLight1DirX.toDouble())
      bindDouble(20, lightingLight1DirY.toDouble())
      bindDouble(21, lightingLight1DirZ.toDouble())
      bindDouble(22, lightingLight1LSub.toDouble())
      bindDouble(23, lightingLight1LPow.toDouble())
      bindDouble(24, lightingLight1ColorR.toDouble())
      bindDouble(25, lightingLight1ColorG.toDouble())
      bindDouble(26, lightingLight1ColorB.toDouble())
      bindDouble(27, lightingLight2DirX.toDouble())
      bindDouble(28, lightingLight2DirY.toDouble())
      bindDouble(29, lightingLight2DirZ.toDouble())
      bindDouble(30, lightingLight2LSub.toDouble())
      bindDouble(31, lightingLight2LPow.toDouble())
      bindDouble(32, lightingLight2ColorR.toDouble())
      bindDouble(33, lightingLight2ColorG.toDouble())
      bindDouble(34, lightingLight2ColorB.toDouble())
      bindDouble(35, lightingLight3DirX.toDouble())
      bindDouble(36, lightingLight3DirY.toDouble())
      bindDouble(37, lightingLight3DirZ.toDouble())
      bindDouble(38, lightingLight3LSub.toDouble())
      bindDouble(39, lightingLight3LPow.toDouble())
      bindDouble(40, lightingLight3ColorR.toDouble())
      bindDouble(41, lightingLight3ColorG.toDouble())
      bindDouble(42, lightingLight3ColorB.toDouble())
    }
    // Refresh the queries that read from config3dEntity
    notifyQueries(468934181) { database.config3dEntityQueries.queries }
  }

  /**
   * Copies every decoded column into Config3dEntity in the same order. The lambda names its first
   * parameter itemName_ so it does not shadow get's own itemName argument.
   */
  public override fun `get`(itemName: LibraryItemName): Query<Config3dEntity> = createGetQuery(itemName) {
      itemName_,
      specularPow,
      specularMul,
      normalStrength,
      mirrorPow,
      mirrorMul,
      offsetY,
      ambientLight,
      defaultRotationAngle,
      defaultScaling,
      calculateNormals,
      flipV,
      wrapU,
      noAo,
      lightingAmbientR,
      lightingAmbientG,
      lightingAmbientB,
      lightingAmbientDiffuseMul,
      lightingLight1DirX,
      lightingLight1DirY,
      lightingLight1DirZ,
      lightingLight1LSub,
      lightingLight1LPow,
      lightingLight1ColorR,
      lightingLight1ColorG,
      lightingLight1ColorB,
      lightingLight2DirX,
      lightingLight2DirY,
      lightingLight2DirZ,
      lightingLight2LSub,
      lightingLight2LPow,
      lightingLight2ColorR,
      lightingLight2ColorG,
      lightingLight2ColorB,
      lightingLight3DirX,
      lightingLight3DirY,
      lightingLight3DirZ,
      lightingLight3LSub,
      lightingLight3LPow,
      lightingLight3ColorR,
      lightingLight3ColorG,
      lightingLight3ColorB ->
    Config3dEntity(
      itemName_,
      specularPow,
      specularMul,
      normalStrength,
      mirrorPow,
      mirrorMul,
      offsetY,
      ambientLight,
      defaultRotationAngle,
      defaultScaling,
      calculateNormals,
      flipV,
      wrapU,
      noAo,
      lightingAmbientR,
      lightingAmbientG,
      lightingAmbientB,
      lightingAmbientDiffuseMul,
      lightingLight1DirX,
      lightingLight1DirY,
      lightingLight1DirZ,
      lightingLight1LSub,
      lightingLight1LPow,
      lightingLight1ColorR,
      lightingLight1ColorG,
      lightingLight1ColorB,
      lightingLight2DirX,
      lightingLight2DirY,
      lightingLight2DirZ,
      lightingLight2LSub,
      lightingLight2LPow,
      lightingLight2ColorR,
      lightingLight2ColorG,
      lightingLight2ColorB,
      lightingLight3DirX,
      lightingLight3DirY,
      lightingLight3DirZ,
      lightingLight3LSub,
      lightingLight3LPow,
      lightingLight3ColorR,
      lightingLight3ColorG,
      lightingLight3ColorB,
    )
  }

  /**
   * Lets a caller map a row to any non-null type T, with the 42 columns already decoded and
   * converted. Nothing is queried here; the SELECT runs only when the returned Query is executed.
   */
  public fun <T : Any> createGetQuery(
    itemName: LibraryItemName,
    mapper: (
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
      lightingLight3ColorB: Float,
    ) -> T,
  ): Query<T> = GetQuery(itemName) {
      // Cursor indices are 0-based, one below the bind index in put: specularPow, bound at 2, is
      // read with getDouble(1). This relies on SELECT * returning columns in table order. Each !!
      // throws a NullPointerException when a column is NULL. A stored boolean other than 1, such
      // as 2, reads as false.
      cursor ->
    mapper(
      database.config3dAdapter.itemNameAdapter.decode(cursor.getString(0)!!),
      cursor.getDouble(1)!!.toFloat(),
      cursor.getDouble(2)!!.toFloat(),
      cursor.getDouble(3)!!.toFloat(),
      cursor.getDouble(4)!!.toFloat(),
      cursor.getDouble(5)!!.toFloat(),
      cursor.getDouble(6)!!.toFloat(),
      cursor.getDouble(7)!!.toFloat(),
      cursor.getDouble(8)!!.toFloat(),
      cursor.getDouble(9)!!.toFloat(),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L,
      cursor.getDouble(14)!!.toFloat(),
      cursor.getDouble(15)!!.toFloat(),
      cursor.getDouble(16)!!.toFloat(),
      cursor.getDouble(17)!!.toFloat(),
      cursor.getDouble(18)!!.toFloat(),
      cursor.getDouble(19)!!.toFloat(),
      cursor.getDouble(20)!!.toFloat(),
      cursor.getDouble(21)!!.toFloat(),
      cursor.getDouble(22)!!.toFloat(),
      cursor.getDouble(23)!!.toFloat(),
      cursor.getDouble(24)!!.toFloat(),
      cursor.getDouble(25)!!.toFloat(),
      cursor.getDouble(26)!!.toFloat(),
      cursor.getDouble(27)!!.toFloat(),
      cursor.getDouble(28)!!.toFloat(),
      cursor.getDouble(29)!!.toFloat(),
      cursor.getDouble(30)!!.toFloat(),
      cursor.getDouble(31)!!.toFloat(),
      cursor.getDouble(32)!!.toFloat(),
      cursor.getDouble(33)!!.toFloat(),
      cursor.getDouble(34)!!.toFloat(),
      cursor.getDouble(35)!!.toFloat(),
      cursor.getDouble(36)!!.toFloat(),
      cursor.getDouble(37)!!.toFloat(),
      cursor.getDouble(38)!!.toFloat(),
      cursor.getDouble(39)!!.toFloat(),
      cursor.getDouble(40)!!.toFloat(),
      cursor.getDouble(41)!!.toFloat()
    )
  }

  /**
   * Passing queries to Query is how a later put's notifyQueries reaches this query's listeners.
   * itemName is kept so that each execute binds it again.
   */
  private inner class GetQuery<out T : Any>(
    public val itemName: LibraryItemName,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queries, mapper) {
    /**
     * Runs the SELECT anew on each call and returns a new cursor. Matching is equality on the
     * encoded name, so an unknown name yields a cursor with no rows.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(
        identifier = 468925036,
        sql = """
        |SELECT *
        |FROM config3dEntity
        |WHERE itemName = ?
        """.trimMargin(),
        parameters = 1,
    ) {
      // Uses the same adapter encoding as put, so the text compared here is the same form that was
      // stored.
      bindString(1, database.config3dAdapter.itemNameAdapter.encode(itemName))
    }

    /**
     * Returns the fixed label of the statement, not the bound item name.
     */
    public override fun toString(): String = "Config3dEntity.sq:get"
  }
}
