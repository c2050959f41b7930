package unnamed

import android.content.Intent
import android.provider.MediaStore

/**
 * The system's photo picker: an image from the device's gallery, whose content Uri comes back as
 * the result's data.
 */
object GalleryPicker {
  fun intent(): Intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
}
