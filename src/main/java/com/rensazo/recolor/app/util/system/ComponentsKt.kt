/*
 * Enables or disables a manifest component at runtime through PackageManager, always passing
 * DONT_KILL_APP so the state change does not stop the running app.
 */
package com.rensazo.recolor.app.util.system

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

private inline fun <reified T : Any> Context.componentName() = ComponentName(this, T::class.java)

fun PackageManager.enableComponent(component: ComponentName)
{
    setComponentEnabledSetting(
      component,
      PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
      PackageManager.DONT_KILL_APP
    )
}
fun PackageManager.disableComponent(component: ComponentName)
{
    setComponentEnabledSetting(
      component,
      PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
      PackageManager.DONT_KILL_APP
    )
}
