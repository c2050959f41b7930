/*
 * Sealed subset of category-screen intents that are navigation events, usable wherever an intent
 * is expected.
 */
package com.rensazo.recolor.app.home.old.category

sealed class OldHomeCategoryNav : OldHomeCategoryIntent()
