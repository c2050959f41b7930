package com.rensazo.recolor.app.signin.options

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.isApi31Exactly
import kotlinx.coroutines.flow.map
import unnamed.FifthOptionClicked
import unnamed.FirstOptionClicked
import unnamed.FourthOptionClicked
import unnamed.SecondOptionClicked
import unnamed.SignInCancelClicked
import unnamed.SignInMsg
import unnamed.SignInOptionsBinding
import unnamed.ThirdOptionClicked
import unnamed.applyDefaultRipple
import unnamed.clicks

class SignInOptionsUi(override val binding: SignInOptionsBinding) :
  ArchUi<SignInOptionsBinding, SignInMsg, Unit>() {

  init {
    binding.run {
      // No-op click listener
      contentLayout.setOnClickListener { }

      for ((view, message) in arrayOf(
          signInCancel to SignInCancelClicked,
          firstOption to FirstOptionClicked,
          secondOption to SecondOptionClicked,
          thirdOption to ThirdOptionClicked,
          fourthOption to FourthOptionClicked,
          fifthOption to FifthOptionClicked
      )) {
        // Each view's clicks map to one fixed message, so the same message is emitted on every tap
        // of that view.
        emitMessages(view.clicks().map { message })
      }

      // On API 31 the ripple goes on the cancel button itself; on every other level it goes on the
      // back button layout.
      if (isApi31Exactly) signInCancel.applyDefaultRipple(top = true)
      else backButtonLayout.applyDefaultRipple(top = true)
    }
  }
}
