/*
 * Holds one mutable flag, enabled by default, that callers can toggle.
 */
package com.rensazo.recolor.app.util.view

class GestureSwitch {
  var isEnabled = true
}
