/*
 * Declares a settable, nullable instanceId that each implementing type must hold.
 */
package com.rensazo.recolor.app.util.arch

interface PermissionRegistrable {
  var instanceId: String?
}
