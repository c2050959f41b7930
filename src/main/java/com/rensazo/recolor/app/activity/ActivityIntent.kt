/*
 * Root of a sealed hierarchy that LoadMore, LoadMoreRefresh and ActivityNav extend.
 */
package com.rensazo.recolor.app.activity

sealed class ActivityIntent
