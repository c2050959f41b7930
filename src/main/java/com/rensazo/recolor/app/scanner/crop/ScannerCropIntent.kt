/*
 * Root of all scanner crop intents; ScannerCropNav results form one branch of it.
 */
package com.rensazo.recolor.app.scanner.crop

sealed class ScannerCropIntent
