/*
 * Checks GalleryUser.fromJson on a Gson object. Values present are read, a JSON null stays null,
 * and an absent count becomes 0. A count given as text such as "many" yields null instead of a
 * user.
 */
package com.rensazo.recolor.library.firebase

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GalleryUserTest {
  @Test
  fun userFromJsonTakesMissingAndNullFieldsAsEmptyAndFailsWhole() {
    val user = GalleryUser.fromJson(JsonParser.parseString(
      """{"userDisplayName": "Ann", "userDescription": null, "userFollowerCount": 3,
          "userPublishedTotalLikes": 5, "likeCount": 9, "userStyle": null}""").asJsonObject)!!
    assertEquals("Ann", user.userDisplayName)
    assertNull(user.userDescription)
    assertEquals(3L, user.userFollowerCount)
    assertEquals(0L, user.userFollowingCount)
    // likeCount wins over the published total
    assertEquals(9L, user.userPublishedTotalLikes)
    assertNull(user.userStyle)
    // one unreadable value: no user at all
    assertNull(GalleryUser.fromJson(JsonParser.parseString("""{"userFollowerCount": "many"}""").asJsonObject))
  }
}
