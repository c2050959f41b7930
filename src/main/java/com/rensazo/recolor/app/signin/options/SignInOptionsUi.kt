/*
 * Builds the sign-in options view's intent stream. Each of six tappable views emits one fixed
 * intent per click, and bind feeds these to the architecture's input. The content layout gets an
 * empty click listener, and one of two views receives top insets depending on the API level.
 */
package com.rensazo.recolor.app.signin.options

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.signin.options.ViewPrivacy as FifthOptionClicked
import com.rensazo.recolor.app.signin.options.SignInGoogle as FirstOptionClicked
import com.rensazo.recolor.app.signin.options.SignUpEmail as FourthOptionClicked
import com.rensazo.recolor.app.signin.options.SignInFacebook as SecondOptionClicked
import com.rensazo.recolor.app.signin.options.GoBack as SignInCancelClicked
import com.rensazo.recolor.app.signin.options.SignInOptionsIntent as SignInMsg
import unnamed.SignInOptionsBinding
import com.rensazo.recolor.app.signin.options.SignInEmail as ThirdOptionClicked
import unnamed.applyStandardInsets as applyDefaultRipple
import com.rensazo.recolor.app.util.view.coroutines.clicks

class SignInOptionsUi(override val binding: SignInOptionsBinding) :
  ArchUi<SignInMsg, Unit>() {

  init {
    binding.run {
      // No-op click listener
      contentLayout.setOnClickListener { }

      // Each pair links a view to the single intent object it sends, so adding an option means
      // adding a pair here.
      for ((view, message) in arrayOf(
          signInCancel to SignInCancelClicked,
          firstOption to FirstOptionClicked,
          secondOption to SecondOptionClicked,
          thirdOption to ThirdOptionClicked,
          fourthOption to FourthOptionClicked,
          fifthOption to FifthOptionClicked
      )) {
        // map ignores the click value, so every tap on a view emits the same intent instance.
        bind(view.clicks().map { message })
      }

      // On API 31 the top insets go on the cancel button itself; on every other level on the back
      // button layout.
      if (isApi31Exactly()) signInCancel.applyDefaultRipple(top = true)
      else backButtonLayout.applyDefaultRipple(top = true)
    }
  }
}
