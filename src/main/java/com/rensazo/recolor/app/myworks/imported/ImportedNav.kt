/*
 * Sealed ImportedIntent subtype that groups the navigation cases, which keeps them separate from
 * LoadMore and Refresh.
 */
package com.rensazo.recolor.app.myworks.imported

sealed class ImportedNav : ImportedIntent()
