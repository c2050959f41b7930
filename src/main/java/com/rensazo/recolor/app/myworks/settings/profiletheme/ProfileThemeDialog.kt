/*
 * Shows an alert dialog for picking a profile theme, with the row of the given selected theme
 * marked at start. onDone receives the adapter's current selection only when OK is pressed, and
 * Cancel just closes the dialog.
 */
package com.rensazo.recolor.app.myworks.settings.profiletheme

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.ProfileTheme
import kotlinx.android.synthetic.main.profile_theme_dialog.*

fun Context.profileThemeDialog(themes: List<ProfileTheme>, selected: ProfileTheme,
    onDone: (ProfileTheme) -> Unit): AlertDialog {
  val profileThemeAdapter = ProfileThemeAdapter(themes, themes.indexOf(selected))
  
  val dialog = AlertDialog.Builder(this)
      .setView(R.layout.profile_theme_dialog)
      .setTitle(R.string.settingsProfileTheme)
      .setNegativeButton(R.string.cancel, null)
      .setPositiveButton(R.string.ok) { _, _ ->
        onDone(profileThemeAdapter.selected)
      }
      .create()
  
  // The list is looked up once the dialog is shown, after its layout has been set up, and only
  // then is the adapter attached.
  dialog.setOnShowListener {
    with(dialog.profileThemeList) {
      adapter = profileThemeAdapter
    }
    
    profileThemeAdapter.notifyDataSetChanged()
  }
  
  return dialog
}
