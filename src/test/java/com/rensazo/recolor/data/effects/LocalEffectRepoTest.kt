package com.rensazo.recolor.data.effects

import android.graphics.Color
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.reader.by
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalEffectRepoTest {
  private fun <T> Deferred<Either<*, T>>.value(): T = runBlocking { (await() as Right<T>).value }

  @Test
  fun effectsAndLooksLoadFromTheShippedFiles() {
    val app = RuntimeEnvironment.getApplication()
    val repo = effectRepo by EffectsContext(app.assets, app.resources, app.packageName, Moshi.Builder().build())

    // the video looks are those named in VIDEO_2D_EFFECTS / VIDEO_3D_EFFECTS
    assertEquals(listOf("Plain" to false, "Neon" to true), repo.getLooks2d().value().map { it.title to it.isVideo })
    assertEquals(listOf("Stand" to false, "Rotate" to true), repo.getLooks3d().value().map { it.title to it.isVideo })
    assertEquals(listOf(1f, 0.8f), repo.getLuts().value().map { it.defaultPower })
    assertEquals(listOf(false, true), repo.getOutlines().value().map { it.premium })
    assertEquals(NamedColor("Red", Color.RED), repo.getColors().value().last())
    assertEquals(true to 0, (repo.getIconIdentifier("effect_plain") != 0) to repo.getIconIdentifier("no_such_icon"))
  }
}
