/*
 * Holds the base address of the new library API, built through backendUrl.
 */
package com.rensazo.recolor.app

import com.rensazo.recolor.data.backendUrl

val newLibraryApiBaseUrl = backendUrl("https://gateway.example/library/v1/public/")
