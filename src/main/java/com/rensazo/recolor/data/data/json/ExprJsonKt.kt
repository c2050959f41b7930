/*
 * Converts between ExprJson trees and domain condition expressions, in both directions. Three
 * lazily built bimaps link JSON names to parameters, n-ary operations and binary operations;
 * parsing looks names up by string and serializing looks them up by object with getKey. toExpr
 * reads each node as a leaf first and falls back to an n-ary node, and it recurses through the
 * children of n-ary nodes. Session times and app versions change form on the way in and out: epoch
 * values pass through TimeSecondsAdapter, and app versions switch between version name strings and
 * numeric codes.
 */
@file:JvmName("ExprJsonKt")

package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonDataException
import com.rensazo.recolor.domain.notifications.conditions.AdsViewedTodayCount as AdsViewedTodayParameter
import com.rensazo.recolor.domain.notifications.conditions.And as AndOperation
import com.rensazo.recolor.domain.notifications.conditions.AppVersion as AppVersionParameter
import com.rensazo.recolor.domain.notifications.conditions.BinaryOperation
import com.rensazo.recolor.domain.notifications.conditions.BooleanParameter
import com.rensazo.recolor.domain.notifications.conditions.ColoredPicturesCount as ColoredPicturesParameter
import com.rensazo.recolor.domain.notifications.conditions.ColoredPicturesTodayCount as ColoredPicturesTodayParameter
import com.rensazo.recolor.domain.notifications.conditions.CreditsBalance as CoinBalanceParameter
import com.rensazo.recolor.domain.notifications.conditions.NaryApply as CompositeExpression
import com.rensazo.recolor.domain.notifications.conditions.Country as CountryParameter
import com.rensazo.recolor.domain.notifications.conditions.DeviceModel as DeviceManufacturerModelParameter
import com.rensazo.recolor.domain.notifications.conditions.Expr as EitherBase
import com.rensazo.recolor.domain.notifications.conditions.Eq as EqOperation
import com.rensazo.recolor.domain.notifications.conditions.FirstSession as FirstSessionParameter
import com.rensazo.recolor.domain.notifications.conditions.Gt as GtOperation
import com.rensazo.recolor.domain.notifications.conditions.Gte as GteOperation
import com.rensazo.recolor.domain.notifications.conditions.LastSession as LastSessionParameter
import com.rensazo.recolor.domain.notifications.conditions.BinaryApply as LeafExpression
import com.rensazo.recolor.domain.notifications.conditions.Lt as LtOperation
import com.rensazo.recolor.domain.notifications.conditions.Lte as LteOperation
import com.rensazo.recolor.domain.notifications.conditions.NaryOperation
import com.rensazo.recolor.domain.notifications.conditions.LongParameter as NumericParameter
import com.rensazo.recolor.domain.notifications.conditions.Or as OrOperation
import com.rensazo.recolor.domain.notifications.conditions.OsVersion as OsVersionParameter
import com.rensazo.recolor.domain.notifications.conditions.Parameter
import com.rensazo.recolor.domain.notifications.conditions.Platform as PlatformParameter
import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap as ProfilePictureUriProvider
import com.rensazo.recolor.domain.notifications.conditions.IsRegistered as RegisteredParameter
import com.rensazo.recolor.domain.notifications.conditions.StringParameter
import com.rensazo.recolor.domain.notifications.conditions.IsSubscribed as SubscriptionParameter
import com.rensazo.recolor.domain.remoteconfig.versionCodeToName
import com.rensazo.recolor.domain.remoteconfig.versionNameToCode
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf

/**
 * Each JSON filterType string maps to one parameter object; the bimap lets toJson recover the
 * string from the parameter held in a leaf.
 */
private val PARAMETERS by lazy {
  biMapOf<String, Parameter<*>>(
      "platform" to PlatformParameter,
      "osVersion" to OsVersionParameter,
      "appVersion" to AppVersionParameter,
      "deviceManufacturerModel" to DeviceManufacturerModelParameter,
      "country" to CountryParameter,
      "subscription" to SubscriptionParameter,
      "registered" to RegisteredParameter,
      "firstSession" to FirstSessionParameter,
      "lastSession" to LastSessionParameter,
      "coinBalance" to CoinBalanceParameter,
      "coloredPictures" to ColoredPicturesParameter,
      "coloredPicturesToday" to ColoredPicturesTodayParameter,
      "adsViewedToday" to AdsViewedTodayParameter,
  )
}

/**
 * The names "and" and "or" identify n-ary nodes, so a node whose op is in this map is never read
 * as a leaf.
 */
private val NARY_OPERATIONS by lazy {
  biMapOf<String, NaryOperation>(
      "and" to AndOperation,
      "or" to OrOperation,
  )
}

/**
 * Comparison names used by leaf nodes; none of them overlaps NARY_OPERATIONS, which keeps the
 * leaf-then-n-ary fallback unambiguous.
 */
private val BINARY_OPERATIONS by lazy {
  biMapOf<String, BinaryOperation>(
      "eq" to EqOperation,
      "gt" to GtOperation,
      "gte" to GteOperation,
      "lt" to LtOperation,
      "lte" to LteOperation,
  )
}

/**
 * Gives callers outside this file the n-ary name table, typed as ProfilePictureUriProvider.
 */
fun naryOperationMap(): ProfilePictureUriProvider<String, NaryOperation> = NARY_OPERATIONS

/**
 * For {"op":"and","values":[...]}, "and" is not a binary op, so tryParseLeaf returns null and
 * parseNary handles the node; the result is null only when neither shape fits.
 */
fun ExprJson.toExpr(): EitherBase? =
    tryParseLeaf(this) ?: parseNary(this)

fun EitherBase.toJson(): ExprJson =
    when (this) {
      is LeafExpression<*> -> {
        val key = PARAMETERS.getKey(parameter)
        val binaryOps = BINARY_OPERATIONS.getKey(operation)

        // Session times and app versions are converted back to their JSON form
        val serializedValue = when (parameter) {
          // A stored value that is not a Long serializes as a null value rather than failing.
          FirstSessionParameter, LastSessionParameter -> (value as? Long)?.let { TimeSecondsAdapter.toJson(it) }
          AppVersionParameter -> (value as? Long)?.let { versionCodeToName(it.toInt()) }
          else -> value
        }

        // Leaf nodes fill filterType, op and value and leave values unset.
        ExprJson(
            filterType = key,
            op = binaryOps,
            value = serializedValue,
        )
      }
      is CompositeExpression -> {
        val naryOps = NARY_OPERATIONS.getKey(operation)
        // Composite nodes carry only the op name and their recursively serialized children.
        ExprJson(
            op = naryOps,
            values = subExpressions.map { it.toJson() },
        )
      }
    }

/**
 * Builds a leaf from domain objects, but the value must be in its JSON form, for example a version
 * name string for the app version parameter.
 */
fun createExpr(
    binaryOperation: BinaryOperation?,
    parameter: Parameter<*>,
    value: Any?
): EitherBase? =
    createLeaf(binaryOperation, parameter, value)

private fun parseNary(json: ExprJson): EitherBase? {
  val naryOp = json.op?.let(NARY_OPERATIONS::get)
  // Children that fail to parse are dropped silently, so an "and" node with one bad child keeps
  // the rest, and an empty list gives a composite with no children.
  val subExpressions = json.values?.mapNotNull { subExpression -> subExpression.toExpr() }

  // A missing or unknown op, or a missing values array, makes the node unparseable rather than
  // throwing.
  return if (naryOp == null || subExpressions == null) {
    null
  } else {
    CompositeExpression(naryOp, subExpressions)
  }
}

private fun tryParseLeaf(json: ExprJson): EitherBase? {
  val binaryOps = json.op?.let(BINARY_OPERATIONS::get)
  val parameter = json.filterType?.let(PARAMETERS::get)
  val jsonValue = json.value

  // All three of op, filterType and value must be present and known; otherwise the caller tries
  // the n-ary form.
  return if (binaryOps == null || parameter == null || jsonValue == null) {
    null
  } else {
    createLeaf(binaryOps, parameter, jsonValue)
  }
}

private fun createLeaf(
    op: BinaryOperation?,
    parameter: Parameter<*>,
    jsonValue: Any?
): EitherBase? {
  return when (parameter) {
    is NumericParameter -> {
      // Session times and app versions are converted from their JSON form
      val paramValue: Long? = when (parameter) {
        // The value is cast to Number here, so a string session time throws ClassCastException
        // instead of returning null.
        FirstSessionParameter, LastSessionParameter -> TimeSecondsAdapter.fromJson((jsonValue as Number).toLong())
        // The app version must arrive as a version name string; any other type yields null and so
        // no leaf.
        AppVersionParameter -> (jsonValue as? String)?.let { versionNameToCode(it) }
        else -> (jsonValue as Number).toLong()
      }?.toLong()

      return if (op == null || paramValue == null) {
        null
      } else {
        LeafExpression<Long>(
            op,
            parameter,
            paramValue,
        )
      }
    }
    is StringParameter -> {
      // A non-string value for a string parameter yields null instead of throwing.
      val stringValue = jsonValue as? String

      return if ((op == null) || (stringValue == null)) {
        null
      } else {
        LeafExpression(
            op,
            parameter,
            stringValue,
        )
      }
    }
    is BooleanParameter -> {
      // Unlike the numeric and string branches, an unusable value throws JsonDataException here
      // instead of returning null.
      val booleanValue = jsonValue.toBoolean()

      if (op == null) {
        null
      } else {
        LeafExpression(op, parameter, booleanValue)
      }
    }
  }
}

// Accepts a boolean or its case-insensitive string form
private fun Any?.toBoolean() =
    when (this) {
      is Boolean -> this
      is String -> when (lowercase()) {
        "true" -> true
        "false" -> false
        else -> throw JsonDataException()
      }
      else -> throw JsonDataException()
    }
