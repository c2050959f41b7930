package unnamed

import android.content.res.AssetManager
import android.content.res.Resources
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.effects.EffectsContext

/** What the effects repo reads: the app's assets and resources, and the JSON reader. */
fun createEffectsContext(apiContext: ApiContext, assets: AssetManager, resources: Resources, packageName: String) =
  EffectsContext(assets, resources, packageName, apiContext.moshi)
