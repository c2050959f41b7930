/*
 * Drives a theme-picker dialog. The constructor pre-checks one of three options from the device's
 * current night-mode bits, then maps clicks on the options, the cancel button and the background
 * to intents passed to bind. render takes each new state and checks the option that matches its
 * mode. onBackPressed sends the dismiss intent directly and reports the press as handled.
 */
package com.rensazo.recolor.app.myworks.settings.theme

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.CloseThemeDialog as Dismiss
import unnamed.ThemeSelected as ThemeChoice
import unnamed.ThemeDialogIntent
import unnamed.ThemeDialogState
import unnamed.ThemeDialogBinding
import unnamed.ThemeDialogState as ThemeState
import com.rensazo.recolor.app.util.view.coroutines.clicks

class ThemeDialogUi(
    override val binding: ThemeDialogBinding
) : ArchUi<ThemeDialogIntent, ThemeDialogState>() {

    init {
        val ac = binding

        ac.dialogBackground.setOnClickListener { onBackgroundClick(it) }

        // If resources or configuration is null, uiMode becomes 0, whose night bits equal
        // UI_MODE_NIGHT_UNDEFINED, so the else branch checks follow-system.
        val uiMode = ac.root.resources?.configuration?.uiMode ?: 0
        // For example, a uiMode whose night bits equal UI_MODE_NIGHT_YES checks dark and clears
        // the other two options.
        when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                ac.content.themeLight.isChecked = true
                ac.content.themeDark.isChecked = false
                ac.content.themeFollowingSystem.isChecked = false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                ac.content.themeDark.isChecked = true
                ac.content.themeLight.isChecked = false
                ac.content.themeFollowingSystem.isChecked = false
            }
            else ->  {
                ac.content.themeFollowingSystem.isChecked = true
                ac.content.themeLight.isChecked = false
                ac.content.themeDark.isChecked = false
            }
        }

        // Each option sends the matching AppCompatDelegate night-mode constant as its choice.
        bind(ac.content.themeFollowingSystem.clicks().map { ThemeChoice(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) })
        bind(ac.content.themeLight.clicks().map { ThemeChoice(AppCompatDelegate.MODE_NIGHT_NO) })
        bind(ac.content.themeDark.clicks().map { ThemeChoice(AppCompatDelegate.MODE_NIGHT_YES) })
        bind(ac.content.dialogCancel.clicks().map { Dismiss })
        bind(ac.dialogBackground.clicks().map { Dismiss })
    }

    override fun render(o: ThemeState) {
        applyState(o as ThemeState)
    }

    fun applyState(state: ThemeState) {
        val ac = binding

        // Only the matching option is set checked here, and the others are left as they are. Any
        // mode other than YES or NO, such as MODE_NIGHT_FOLLOW_SYSTEM, falls to follow-system.
        when (state.mode)  {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                ac.content.themeDark.isChecked = true
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                ac.content.themeLight.isChecked = true
            }
            else -> {
                ac.content.themeFollowingSystem.isChecked = true
            }
        }
    }

    private fun onBackgroundClick(view: View) = Unit

    fun onBackPressed(): Boolean {
        // With ?. nothing is sent while openChannel is null, and the result of trySend is ignored.
        // Returning true marks the back press as consumed in either case.
        openChannel?.trySend(Dismiss)
        return true
    }
}
