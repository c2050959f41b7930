/*
 * permissionGate runs the callback at once if every permission is already held, and otherwise
 * requests only the missing ones with request code 428. permissionGateResult then reports true
 * only when results exist and all of them are granted.
 */
package com.rensazo.recolor.app.util.system

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Activity.permissionGate(permissions: Array<String>, onPermissionsGranted: () -> Unit) =
  permissions
    .filterNot { isGranted(it) }
    .let { if (it.isEmpty()) onPermissionsGranted() else ActivityCompat.requestPermissions(this, it.toTypedArray(), 428) }

fun permissionGateResult(grantResults: IntArray, onPermissionsResult: (Boolean) -> Unit) =
  onPermissionsResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })

private fun Activity.isGranted(permission: String) =
  ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
