/*
 * Loads effect catalogs (3D looks, 2D looks, outlines, LUTs and named colors) from bundled JSON
 * assets with Moshi, each wrapped in a DeferredEither with AppError on the left. Every list getter
 * builds a Moshi parameterized type for the JSON shape and passes it, with an asset path, to
 * readJson, which opens the file through AssetManager. Colors take one further step that turns
 * name-to-component entries into packed color ints. getIconIdentifier is the only synchronous
 * method; it resolves a drawable name against the package's resources.
 */
package com.rensazo.recolor.data.effects

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import okio.Okio
import java.lang.reflect.Type

internal class LocalEffectRepo(
  private val assets: AssetManager,
  private val resources: Resources,
  private val packageName: String,
  private val moshi: Moshi
) : EffectRepo {
  override fun getLooks3d(): DeferredEither<AppError, List<Look3dJson>> {
    // Moshi needs the element class spelled out at runtime because List's type argument is erased;
    // each list getter follows this same pattern.
    val type = Types.newParameterizedType(List::class.java, Look3dJson::class.java)

    return readJson("assets/look3d.json", type)
  }

  override fun getColors(): DeferredEither<AppError, List<NamedColor>> {
    return DeferredEither {
      val type = Types.newParameterizedType(
        List::class.java,
        Integer::class.java
      )

      // The combined shape is Map<String, List<Integer>>, so {"red": [255, 0, 0]} becomes
      // NamedColor("red", Color.rgb(255, 0, 0)), the opaque int 0xFFFF0000.
      val type2 = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        type
      )

      // A failed read stays a Left, and map only runs on a parsed result.
      readJson<Map<String, List<Int>>>("assets/colornames.json", type2)
        .map { colorValues ->
          // Entries that do not hold exactly three components (r, g, b) are skipped.
          colorValues.entries.mapNotNull { (name, values) ->
            values.takeIf { it.size == 3 }?.let { rgb ->
              NamedColor(name, Color.rgb(rgb[0], rgb[1], rgb[2]))
            }
          }
        }
    }
  }

  override fun getIconIdentifier(icon: String): Int {
    // A result of 0 means no drawable with that name exists in the package.
    return resources.getIdentifier(icon, "drawable", packageName)
  }

  override fun getOutlines(): DeferredEither<AppError, List<OutlineJson>> {
    val type = Types.newParameterizedType(List::class.java, OutlineJson::class.java)

    return readJson("assets/outlines.json", type)
  }

  override fun getLooks2d(): DeferredEither<AppError, List<Look2dJson>> {
    val type = Types.newParameterizedType(List::class.java, Look2dJson::class.java)

    return readJson("assets/look.json", type)
  }

  override fun getLuts(): DeferredEither<AppError, List<LutJson>> {
    val t = Types.newParameterizedType(List::class.java, LutJson::class.java)

    return readJson("assets/luts.json", t)
  }

  // Parses a JSON asset in the background; any read or parse failure yields UnexpectedError.
  private fun <T> readJson(path: String, type: Type): DeferredEither<AppError, T> {
    return DeferredEither {
      // A JSON body that parses to null is handled like a thrown exception: both leave result null
      // and end as Left(UnexpectedError).
      val result: T? = try {
        val source = Okio.buffer(Okio.source(assets.open(path)))
        moshi.adapter<T>(type).fromJson(source)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
      (if (result != null) Right(result) else Left(UnexpectedError)).fromEither()
    }
  }

}
