/*
 * Sealed root of category-screen intents, so a when over them can be exhaustive.
 */
package com.rensazo.recolor.app.home.old.category

sealed class OldHomeCategoryIntent
