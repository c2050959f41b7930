/*
 * Tests the typed preference stores: stores are chosen by type through prefs<T>(), keys are
 * objects such as LastGiftTime, and values go in through edit blocks or indexing and come out
 * through get. Each test obtains the store again after writing, so the reads show stored values
 * rather than the editor's state.
 */
package com.rensazo.recolor.data.preferences

import android.content.Context
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  @Test
  fun valuesWrittenThroughAnEditorAreReadBackFromTheirStore() {
    // Both values are written in one edit block.
    context.prefs<RetentionPrefs>().edit {
      this[LastGiftTime] = 1_700_000_000_000L
      this[AdsViewedToday] = 12
    }
    val prefs = context.prefs<RetentionPrefs>()
    assertEquals(1_700_000_000_000L, prefs.get(LastGiftTime))
    assertEquals(12, prefs.get(AdsViewedToday))
    // a missing key gives the marker default or the caller's own
    assertFalse(PendingGift in prefs)
    assertEquals(Long.MIN_VALUE, prefs.get(PendingGift))
    assertEquals(5L, prefs.get(PendingGift, 5L))

    // minusAssign removes the key, so contains turns false.
    prefs -= LastGiftTime
    assertFalse(LastGiftTime in prefs)
  }

  @Test
  fun delimitedListsKeepEachValueOnceWithTheNewestFirst() {
    val prefs = context.prefs<DefaultPrefs>()
    assertNull(prefs.get(LastNewsUrlDisplayed))
    // Adding moves a value to the front and drops its earlier copy: a then b gives b,a, and a
    // again gives a,b.
    prefs.addUniqueValueTo(LastNewsUrlDisplayed, "a", ",")
    prefs.addUniqueValueTo(LastNewsUrlDisplayed, "b", ",")
    prefs.addUniqueValueTo(LastNewsUrlDisplayed, "a", ",")
    assertEquals("a,b", prefs.get(LastNewsUrlDisplayed))
    // Removing a leaves just b, with no separator left over.
    prefs.removeValueFrom(LastNewsUrlDisplayed, "a", ",")
    assertEquals("b", prefs.get(LastNewsUrlDisplayed))

    // clearPrefs empties the stores, so DefaultPrefs reports no entries.
    context.clearPrefs()
    assertTrue(context.prefs<DefaultPrefs>().all().isEmpty())
  }

  @Test
  fun aSerializableValueIsWrittenAndReadBack() {
    val user = DetailedUser("u1", "Ann", null, false, 3, null, 10, 2, 4, ProfileTheme(1, 2), 1_700_000_000_000L)
    // A whole DetailedUser, nested theme and nullable fields included, is stored under one key and
    // compares equal when read back.
    context.prefs<DefaultPrefs>().edit { this[CurrentUser] = user }
    assertEquals(user, context.prefs<DefaultPrefs>().get(CurrentUser))
  }
}
