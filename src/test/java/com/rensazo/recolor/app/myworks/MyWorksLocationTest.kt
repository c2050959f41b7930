/*
 * Round-trips the Imported MyWorksLocation through a Bundle written to a Parcel and read back, and
 * checks that the very same instance returns.
 */
package com.rensazo.recolor.app.myworks

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyWorksLocationTest {
  /**
   * The controller keeps its tab location in its args; after a parcel round trip it must be the same singleton (the
   * three locations parcel alike: a placeholder int, read back by a creator that answers the singleton).
   */
  @Test
  fun aLocationSurvivesTheControllerBundle() {
    val parcel = Parcel.obtain()
    parcel.writeBundle(Bundle().apply { putParcelable("LOCATION", Imported) })
    // The position is rewound to 0 before reading what was just written; readBundle gets the
    // location's class loader so it can unparcel that class.
    parcel.setDataPosition(0)
    val read = parcel.readBundle(MyWorksLocation::class.java.classLoader)!!
    @Suppress("DEPRECATION")
    assertSame(Imported, read.getParcelable<MyWorksLocation>("LOCATION"))
    parcel.recycle()
  }
}
