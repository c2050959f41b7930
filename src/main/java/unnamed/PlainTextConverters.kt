/*
 * A Retrofit converter factory that claims only two body types, Unit responses and String
 * requests. It returns null for all others, so Retrofit asks the next registered factory.
 */
package unnamed

import com.rensazo.recolor.data.util.retrofit.converters.UnitConverter
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Bodies that are not JSON: a Unit response is closed unread, and a String request body is sent
 * as it is (the purchase receipt), with the content type the call's headers give.
 */
object PlainTextConverters : Converter.Factory() {
  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
    if (type == Unit::class.java) UnitConverter else null

  /**
   * A String parameter becomes a text/plain body in UTF-8, with the string's characters unchanged.
   */
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? =
    if (type == String::class.java) Converter<String, RequestBody> { RequestBody.create(MediaType.get("text/plain; charset=UTF-8"), it) } else null
}
