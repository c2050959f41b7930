/*
 * The sealed navigation events; they subclass PublishedIntent, so they travel through the same
 * intent type.
 */
package com.rensazo.recolor.app.myworks.published

sealed class PublishedNav : PublishedIntent()
