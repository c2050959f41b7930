/*
 * The sealed root of the published intents, so a when over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.app.myworks.published

sealed class PublishedIntent
