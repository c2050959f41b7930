package kotlinx.android.synthetic.main.profile_theme_dialog

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout profile_theme_dialog: each finds its
// view by id in a dialog showing layout profile_theme_dialog.

val Dialog.profileThemeList get() = findViewById<RecyclerView>(R.id.profileThemeList)
