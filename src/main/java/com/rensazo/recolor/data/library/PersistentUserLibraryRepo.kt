/*
 * Keeps the user's coloring history in preference stores as strings joined by DELIMITER: colored
 * items, colored categories, each item's colored base names, and the items colored since a stored
 * start time. Readers split the stored string, drop empty pieces and return the list. Writers
 * update the stores and a pictures-colored counter. Every method does its work synchronously and
 * returns a CompletableDeferred that is already completed with Right. addColoredItem keeps today's
 * list and its start time in step, restarting both once the window is over a day old.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.ColoredBaseName
import com.rensazo.recolor.data.preferences.ColoredBaseNamePrefs
import com.rensazo.recolor.data.preferences.ColoredCategories
import com.rensazo.recolor.data.preferences.ColoredItems
import com.rensazo.recolor.data.preferences.ColoredItemsFrom
import com.rensazo.recolor.data.preferences.ColoredItemsToday
import com.rensazo.recolor.data.preferences.LibraryPrefs
import com.rensazo.recolor.data.preferences.PicturesColored
import com.rensazo.recolor.data.preferences.addUniqueValueTo
import com.rensazo.recolor.data.preferences.removeValueFrom
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.util.functional.either.Right

import kotlinx.coroutines.CompletableDeferred

/**
 * Separator for every list packed into one preference string; a value containing it would split
 * into several entries on read.
 */
private const val DELIMITER = ";"

/**
 * Cap on entries returned by the latest readers; the all-time readers return the full list.
 */
private const val LATEST_MAX_SIZE = 20

class PersistentUserLibraryRepo(
        private val libraryPrefs: LibraryPrefs,
        private val coloredBaseNamePrefs: ColoredBaseNamePrefs,
        private val analyticsPrefs: AnalyticsPrefs
) : UserLibraryRepo {
    /**
     * Returns today's items only when the stored start time lies within the last 24 hours and not
     * in the future; for example, a start of now minus 25 hours makes takeIf yield null, so the
     * result is empty.
     */
    override fun coloredItemsToday(): CompletableDeferred<Right<List<String>>> {
        val now = System.currentTimeMillis()
        val oneDay = 24L * 60L * 60L * 1000L
        val coloredItemsToday = libraryPrefs
                .get(ColoredItemsFrom, 0L)
                .takeIf { now.minus(oneDay) <= it && it <= now }
                ?.let { libraryPrefs.get(ColoredItemsToday, "") }
                ?.split(DELIMITER).orEmpty()
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredItemsToday))
    }

    /**
     * The first 20 split pieces are taken before empty ones are dropped, so a stored empty piece
     * still counts toward the cap.
     */
    override fun latestColoredItems(): CompletableDeferred<Right<List<String>>> {
        val coloredItems = libraryPrefs
                .get(ColoredItems)
                ?.split(DELIMITER)
                .orEmpty()
                .take(LATEST_MAX_SIZE)
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredItems))
    }

    override fun allTimeColoredItems(): CompletableDeferred<Right<List<String>>> {
        val coloredItems = libraryPrefs
                .get(ColoredItems)
                ?.split(DELIMITER)
                .orEmpty()
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredItems))
    }

    override fun latestColoredCategories(): CompletableDeferred<Right<List<String>>> {
        val coloredCategories = libraryPrefs
                .get(ColoredCategories)
                ?.split(DELIMITER)
                .orEmpty()
                .take(LATEST_MAX_SIZE)
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredCategories))
    }

    override fun allTimeColoredCategories(): CompletableDeferred<Right<List<String>>> {
        val coloredCategories = libraryPrefs
                .get(ColoredCategories)
                ?.split(DELIMITER)
                .orEmpty()
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredCategories))
    }

    /**
     * Base names are stored per item under a key built from itemName.
     */
    override fun coloredBaseNamesFor(itemName: String): CompletableDeferred<Right<List<String>>> {
        val coloredBaseNames = coloredBaseNamePrefs
                .get(ColoredBaseName(itemName))
                ?.split(DELIMITER)
                .orEmpty()
                .filter { it.isNotEmpty() }

        return CompletableDeferred(Right(coloredBaseNames))
    }

    /**
     * The returned deferred is created already completed; the writes below run before it is
     * returned.
     */
    override fun addColoredItem(colored: ColoredPicture): CompletableDeferred<Right<Unit>> {
        val deferred = CompletableDeferred<Right<Unit>>(Right(Unit))

        val now = System.currentTimeMillis()
        val oneDay = 24L * 60L * 60L * 1000L
        // Counts every call, including repeat colorings of an item already in ColoredItems.
        analyticsPrefs.set(PicturesColored, analyticsPrefs.get(PicturesColored, 0) + 1)

        with(colored) {
            libraryPrefs.addUniqueValueTo(ColoredItems, itemName, DELIMITER)
            coloredBaseNamePrefs.addUniqueValueTo(ColoredBaseName(itemName), baseName, DELIMITER)

            val itemsFrom = libraryPrefs.get(ColoredItemsFrom, 0L)
            // Starts a new window when the stored start is over a day old or ahead of the clock;
            // with the default 0 the first call always resets, storing the item alone and now as
            // the start.
            if (now.minus(oneDay) > itemsFrom || now < itemsFrom) {
                libraryPrefs.edit {
                    set(ColoredItemsToday, itemName)
                    set(ColoredItemsFrom, now)
                }
            } else {
                // Within the window, the item joins today's list through the same unique-add
                // helper used for the all-time list.
                libraryPrefs.addUniqueValueTo(ColoredItemsToday, itemName, DELIMITER)
            }
        }

        return deferred
    }

    override fun removeColoredItem(colored: ColoredPicture): CompletableDeferred<Right<Unit>> {
        val deferred = CompletableDeferred<Right<Unit>>(Right(Unit))

        with(colored) {
            // Removes only the base name from this item's list; ColoredItems, today's list and the
            // counter stay as stored.
            coloredBaseNamePrefs.removeValueFrom(ColoredBaseName(itemName), baseName, DELIMITER)
        }

        return deferred
    }

    override fun addColoredCategory(category: String): CompletableDeferred<Right<Unit>> {
        val deferred = CompletableDeferred<Right<Unit>>(Right(Unit))

        // Categories go into one list that both category readers read back.
        libraryPrefs.addUniqueValueTo(ColoredCategories, category, DELIMITER)

        return deferred
    }
}
