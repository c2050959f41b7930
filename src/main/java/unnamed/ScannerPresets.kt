/*
 * Two factories for ScannerPreset values, each pairing a drawable id with an asset path string.
 */
package unnamed

import com.rensazo.recolor.R
import com.rensazo.recolor.app.scanner.import_.ScannerPreset

/**
 * The two bundled example pictures the import screen offers beside the gallery (the older scanner's
 * scan_example2/3): a thumbnail drawable and the asset the crop screen loads.
 */
fun presetOne() = ScannerPreset(R.drawable.scan_preset_one, "assets/scan_example2.png")

fun presetTwo() = ScannerPreset(R.drawable.scan_preset_two, "assets/scan_example3.png")
