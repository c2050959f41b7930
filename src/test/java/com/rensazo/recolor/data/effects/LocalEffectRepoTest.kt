/*
 * Loads the 2D and 3D looks from the app's assets through the effect repository, then checks each
 * 2D look's video flag against VIDEO_2D_EFFECTS and the icon lookup for a missing name.
 */
package com.rensazo.recolor.data.effects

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
  fun aLookIsAVideoAsTheVideoListsNameItAndAnUnknownIconIsNone() {
    val app = RuntimeEnvironment.getApplication()
    // by supplies the EffectsContext to effectRepo, binding the repository to the app's assets,
    // resources and package name.
    val repo = effectRepo by EffectsContext(app.assets, app.resources, app.packageName, Moshi.Builder().build())

    val looks2d = repo.getLooks2d().value()
    // check throws if either list is empty, since the loop below would otherwise pass without
    // checking anything.
    check(looks2d.isNotEmpty() && repo.getLooks3d().value().isNotEmpty())
    looks2d.forEach { assertEquals(it.title, it.title in VIDEO_2D_EFFECTS, it.isVideo) }
    // An icon name with no resource gives 0.
    assertEquals(0, repo.getIconIdentifier("no_such_icon"))
  }
}
