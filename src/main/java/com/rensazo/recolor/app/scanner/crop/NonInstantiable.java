/*
 * A sealed base whose package-private constructor can be reached only by its two permitted
 * subclasses in this package.
 */
package com.rensazo.recolor.app.scanner.crop;

/**
 * Where the crop screen's image comes from: a content uri (UriCrop) or a bundled asset (AssetCrop), and
 * nothing else. Only those two may extend it; the marker argument of the constructor is unused.
 */
abstract sealed class NonInstantiable permits UriCrop, AssetCrop {
  NonInstantiable(Object marker) {
  }
}
