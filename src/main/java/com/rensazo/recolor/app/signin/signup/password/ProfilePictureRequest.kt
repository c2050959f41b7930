package com.rensazo.recolor.app.signin.signup.password

import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.arch.ResultLauncher

/** The launcher of the image picker whose result comes back under [requestCode] (BaseActivity.resultLauncher). */
internal fun BaseActivity.imagePickerRequest(requestCode: Int): ResultLauncher? = resultLauncher(requestCode)
