/*
 * Enumerates four sign-in kinds: Google, Facebook, email, and NONE.
 */
package com.rensazo.recolor.domain.auth

enum class SignInMethod {
  GOOGLE, FACEBOOK, EMAIL, NONE
}
