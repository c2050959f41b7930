package unnamed

import android.content.res.AssetManager
import android.content.res.Resources
import com.rensazo.recolor.data.ApiContext
import com.squareup.moshi.Moshi

/** What the effects repo reads: the app's assets and resources, and the JSON reader. */
class EffectRepoDependencies(val assets: AssetManager, val moshi: Moshi, val packageName: String, val resources: Resources)

fun createEffectsContext(apiContext: ApiContext, assets: AssetManager, resources: Resources, packageName: String) =
  EffectRepoDependencies(assets, apiContext.moshi, packageName, resources)
