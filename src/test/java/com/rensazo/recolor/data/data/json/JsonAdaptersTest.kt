/*
 * Checks the custom Moshi adapters for the profile theme gradient, server error bodies,
 * notification condition expressions, and the readers for paged and wrapped values. Each test
 * builds a Moshi with just the adapters it needs and asserts both the decoded values and the
 * failure type on bad input. failure() turns a thrown exception into a value so an assertion can
 * check its class or cause.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.data.data.nested.Wrapped
import com.rensazo.recolor.data.data.nested.WrappedJsonAdapterFactory
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import com.rensazo.recolor.data.data.source.KeyedDataSourceJsonAdapterFactory
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.notifications.conditions.And
import com.rensazo.recolor.domain.notifications.conditions.BinaryApply
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.notifications.conditions.NaryApply
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import okio.Buffer

class JsonAdaptersTest {
  private val moshi = Moshi.Builder().add(ProfileThemeJsonAdapter).add(ErrorJsonAdapter).build()

  /**
   * Returns null when the block completes, so an is-check on the result fails the assertion if
   * nothing was thrown.
   */
  private fun failure(block: () -> Unit) = runCatching(block).exceptionOrNull()

  @Test
  fun profileThemeRoundTripsAndMalformedGradientsFail() {
    val adapter = moshi.adapter(ProfileTheme::class.java)
    // Colours are written as six upper-case hex digits without a hash, in a two-item gradient
    // array.
    val json = adapter.toJson(ProfileTheme(0xFF8800, 0x0088FF))
    assertEquals("""{"gradient":["FF8800","0088FF"]}""", json)
    assertEquals(ProfileTheme(0xFF8800, 0x0088FF), adapter.fromJson(json))
    // A leading # is accepted, and items past the second are ignored.
    assertEquals(ProfileTheme(0x112233, 0x445566), adapter.fromJson("""{"gradient":["#112233","445566","000000"]}"""))

    // Fewer than two colours, a non-hex colour or a missing gradient each raise JsonDataException.
    assertTrue(failure { adapter.fromJson("""{"gradient":["FF8800"]}""") } is JsonDataException)
    assertTrue(failure { adapter.fromJson("""{"gradient":["FF8800","blue"]}""") } is JsonDataException)
    assertTrue(failure { adapter.fromJson("""{}""") } is JsonDataException)
  }

  @Test
  fun serverErrorCodesMapToAppErrors() {
    val adapter = moshi.adapter(AppError::class.java)
    // The error text is matched exactly, case included; any other text maps to UnexpectedError.
    assertEquals(DailyLimitExceededError, adapter.fromJson("""{"error":"daily limit exceeded"}"""))
    assertEquals(UnexpectedError, adapter.fromJson("""{"error":"Daily limit exceeded"}"""))
    // A body with no error field is rejected rather than mapped.
    assertTrue(failure { adapter.fromJson("""{"code":1}""") } is JsonDataException)
    // Writing errors is not supported: the UnsupportedOperationException arrives as the cause of
    // the thrown exception.
    assertTrue(failure { adapter.toJson(UnexpectedError) }?.cause is UnsupportedOperationException)
  }

  @Test
  fun notificationConditionsReadIntoExpressionsAndWriteBack() {
    // Only ExprJsonAdapter is registered; it reads the op/values form into NaryApply and each
    // filterType object into BinaryApply.
    val adapter = Moshi.Builder().add(ExprJsonAdapter).build().adapter(Expr::class.java)
    val json = """{"op":"and","values":[{"filterType":"appVersion","op":"gte","value":"5.7"},""" +
      """{"filterType":"firstSession","op":"lt","value":1700000000},{"filterType":"registered","op":"eq","value":"true"}]}"""
    val condition = adapter.fromJson(json) as NaryApply
    assertEquals(And, condition.operation)
    // app versions become version codes, session times milliseconds, "true" a boolean
    assertEquals(listOf<Any>(5070099L, 1_700_000_000_000L, true), condition.subExpressions.map { (it as BinaryApply<*>).value })
    // Writing back gives the same JSON, except that the version is spelled with three parts and
    // the boolean is unquoted.
    assertEquals(json.replace("\"5.7\"", "\"5.7.0\"").replace("\"true\"", "true"), adapter.toJson(condition))

    // An unknown filterType is rejected.
    assertTrue(failure { adapter.fromJson("""{"filterType":"unknown","op":"eq","value":1}""") } is JsonDataException)
  }

  @Test
  fun pagesAndWrappedValuesSkipOtherFieldsAndLeaveTheEnclosingDocumentReadable() {
    val moshi = Moshi.Builder().add(WrappedJsonAdapterFactory).add(KeyedDataSourceJsonAdapterFactory).build()
    val page = Types.newParameterizedType(KeyedDataSourceJson::class.java, String::class.java, String::class.java)
    val pages = moshi.adapter<List<KeyedDataSourceJson<String, String>>>(Types.newParameterizedType(List::class.java, page))
    // Fields other than next and data are skipped, and a missing next reads as null.
    assertEquals(listOf(KeyedDataSourceJson("b", listOf("x")), KeyedDataSourceJson(null, listOf("y"))),
      pages.fromJson("""[{"count":1,"next":"b","data":["x"]},{"data":["y"],"more":false}]"""))

    val wrapped = moshi.adapter<String>(String::class.java, setOf(Wrapped("value")))
    // Two wrapped values are read from one open array, which shows that each read stops at the end
    // of its own object so endArray can follow.
    val reader = JsonReader.of(Buffer().writeUtf8("""[{"id":1,"value":"a","at":2},{"value":"b"}]"""))
    reader.beginArray()
    // Wrapped("value") picks that field out of each object, whatever other fields surround it.
    assertEquals(listOf("a", "b"), listOf(wrapped.fromJson(reader), wrapped.fromJson(reader)))
    reader.endArray()
  }
}
