/*
 * Reads and writes ConditionalNotificationJson with Moshi by matching the eight JSON keys against
 * a fixed option table and decoding each value through a per-property adapter. The three time
 * fields use adapters built with qualifier annotations read from this class's own fields, so keys
 * such as publishStartDate end up in properties named with a Millis suffix. fromJson first checks
 * the four required properties by building a provisional instance. It then builds the returned
 * instance and fills any absent optional property from that instance's constructor defaults.
 * toJson writes every key in one fixed order.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.rensazo.recolor.domain.model.NotificationTarget

public class ConditionalNotificationJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConditionalNotificationJson>() {
  /**
   * Each position in this list is the value selectName returns, so the order must match the when
   * branches in fromJson; any name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "text", "publishStartDate",
      "publishEndDate", "repeatingPeriod", "target", "conditions")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One String adapter serves both name and text, so the trailing "name" is only a label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  // Qualifier annotations on these fields are looked up by field name below.
  @field:TimeSecondsUtc
  private val longAtTimeSecondsUtcAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(javaClass,
      "longAtTimeSecondsUtcAdapter"), "publishStartDateMillis")

  /**
   * Built from Long::class.javaObjectType so it can return null, which fromJson keeps for
   * publishEndDate instead of throwing.
   */
  @field:TimeSecondsUtc
  private val nullableLongAtTimeSecondsUtcAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, Types.getFieldJsonQualifierAnnotations(javaClass,
      "nullableLongAtTimeSecondsUtcAdapter"), "publishEndDateMillis")

  /**
   * Carries TimeSeconds rather than TimeSecondsUtc, so repeatingPeriod is decoded by whichever
   * adapter Moshi has registered for that qualifier.
   */
  @field:TimeSeconds
  private val nullableLongAtTimeSecondsAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, Types.getFieldJsonQualifierAnnotations(javaClass,
      "nullableLongAtTimeSecondsAdapter"), "repeatingPeriodMillis")

  private val notificationTargetAdapter: JsonAdapter<NotificationTarget> =
      moshi.adapter(NotificationTarget::class.java, emptySet(), "target")

  private val exprJsonAdapter: JsonAdapter<ExprJson> = moshi.adapter(ExprJson::class.java,
      emptySet(), "conditions")

  public override fun fromJson(reader: JsonReader): ConditionalNotificationJson {
    var id: Long? = null
    var name: String? = null
    var text: String? = null
    var publishStartDateMillis: Long? = null
    // Each Set flag records that the key appeared, which separates an explicit JSON null from an
    // absent key; in both cases the value itself stays null.
    var publishEndDateSet = false
    var publishEndDateMillis: Long? = null
    var repeatingPeriodSet = false
    var repeatingPeriodMillis: Long? = null
    var target: NotificationTarget? = null
    var conditions: ExprJson? = null
    reader.beginObject()
    // A key seen twice overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required keys reject an explicit null at once, and the reported path points at that
          // value.
          val _temp = longAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'id' was null at ${reader.path}")
          id = _temp
        }
        1 -> {
          val _temp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'name' was null at ${reader.path}")
          name = _temp
        }
        2 -> {
          val _temp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'text' was null at ${reader.path}")
          text = _temp
        }
        3 -> {
          val _temp = longAtTimeSecondsUtcAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'publishStartDateMillis' was null at ${reader.path}")
          publishStartDateMillis = _temp
        }
        4 -> {
          publishEndDateMillis = nullableLongAtTimeSecondsUtcAdapter.fromJson(reader)
          publishEndDateSet = true
        }
        5 -> {
          repeatingPeriodMillis = nullableLongAtTimeSecondsAdapter.fromJson(reader)
          repeatingPeriodSet = true
        }
        6 -> {
          // target and conditions also reject null even though they have defaults, so omitting the
          // key is the only way to get the default.
          val _temp = notificationTargetAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'target' was null at ${reader.path}")
          target = _temp
        }
        7 -> {
          val _temp = exprJsonAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'conditions' was null at ${reader.path}")
          conditions = _temp
        }
        -1 -> {
          // Unknown keys are consumed and ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Passing only the four required properties throws for the first one missing, checked in the
    // order id, name, text, publishStartDateMillis, and also yields the defaults that the
    // remaining properties take when absent.
    val result = ConditionalNotificationJson(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
        publishStartDateMillis = publishStartDateMillis ?:
      throw JsonDataException("Required property 'publishStartDateMillis' missing at ${reader.path}")
    )
    // Example: {"publishEndDate": null} sets publishEndDateSet, so null is kept; if the key is
    // omitted, result.publishEndDateMillis supplies the default instead.
    return ConditionalNotificationJson(
        id = id,
        name = name,
        text = text,
        publishStartDateMillis = publishStartDateMillis,
        publishEndDateMillis = if (publishEndDateSet) publishEndDateMillis else
      result.publishEndDateMillis,
        repeatingPeriodMillis = if (repeatingPeriodSet) repeatingPeriodMillis else
      result.repeatingPeriodMillis,
        target = target ?: result.target,
        conditions = conditions ?: result.conditions
    )
  }

  public override fun toJson(writer: JsonWriter, value: ConditionalNotificationJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("publishStartDate")
    longAtTimeSecondsUtcAdapter.toJson(writer, value.publishStartDateMillis)
    writer.name("publishEndDate")
    // Whether a null value here is written or its name dropped follows the writer's serializeNulls
    // setting.
    nullableLongAtTimeSecondsUtcAdapter.toJson(writer, value.publishEndDateMillis)
    writer.name("repeatingPeriod")
    nullableLongAtTimeSecondsAdapter.toJson(writer, value.repeatingPeriodMillis)
    writer.name("target")
    notificationTargetAdapter.toJson(writer, value.target)
    writer.name("conditions")
    exprJsonAdapter.toJson(writer, value.conditions)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("ConditionalNotificationJson").append(')')
    }
}
