package com.rensazo.recolor.app

/**
 * Paths are resolved against this base, so the trailing slash must stay.
 */
val newLibraryApiBaseUrl = "https://gateway.example/library/v1/public/"
