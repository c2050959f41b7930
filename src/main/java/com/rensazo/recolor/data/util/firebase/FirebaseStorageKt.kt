/*
 * Lets storage paths be built with slash syntax, as ref / "a" / "b".
 */
package com.rensazo.recolor.data.util.firebase

import com.google.firebase.storage.StorageReference

operator fun StorageReference.div(path: String): StorageReference = child(path)
