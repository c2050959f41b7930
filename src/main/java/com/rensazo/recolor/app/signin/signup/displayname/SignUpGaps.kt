package com.rensazo.recolor.app.signin.signup.displayname

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherKind
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo

/** The account's sign-in status and its sign-up and user creation: the app's AuthInteractor. */
internal val RecolorApplication.statusContext: AuthInteractor get() = authInteractor

/** The uploader of profile pictures. */
internal val RecolorApplication.bytesUploader: Uploader get() = uploader

/** Uploads a profile picture; its download URL. */
internal fun Uploader.upload(bytes: ByteArray): DeferredEither<AppError, String> = DeferredEither(uploadProfilePicture(bytes))

/** The DeferredEither that the block binds its steps in and ends with. */
internal fun <A, B> DeferredEither.Companion.digestDeferred(
  f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>
): DeferredEither<A, B> = DeferredEither(f)

/** This value, or [error] when it is null (to bind in a DeferredEither block). */
internal fun <E, A : Any> A?.fromNullable(error: E): DeferredEither<E, A> =
  this?.let { DeferredEither.right(it) } ?: DeferredEither.left(error)

/** The launcher of the image picker whose result comes back under [requestCode] (BaseActivity.resultLauncher). */
internal fun com.rensazo.recolor.app.util.arch.BaseActivity.pickImage(requestCode: Int) = resultLauncher(requestCode)

/** Starts the image picker through [launcher] as [mode] asks (for its result). */
internal fun com.rensazo.recolor.app.util.arch.ArchController<*, *, *>.launchRequest(
  launcher: com.rensazo.recolor.app.util.arch.ResultLauncher,
  @Suppress("UNUSED_PARAMETER") mode: unnamed.RequestMode
) = launchSafe(launcher, unnamed.pickProfilePictureInput())

/** The DeferredEither that the block binds its steps in and ends with (as digestDeferred). */
internal fun <A, B> DeferredEither.Companion.binding(
  f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>
): DeferredEither<A, B> = DeferredEither(f)
