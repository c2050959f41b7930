/*
 * Runs the options sheet for one post. The author id, post id and display name travel in the
 * argument bundle and are read back into properties. The UI is built from the view binding and
 * display name, and the presenter comes from the application's gallery context, keyed by author
 * and post id. Each navigation value given to renderState becomes a dialog removal, a browser
 * launch for the post's share URL, or a sign-in screen.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.PostBottomSheetBinding as GalleryBottomsheetPostDialogBinding
import kotlinx.coroutines.Job
import com.rensazo.recolor.app.gallery.postbottomsheet.OpenInBrowser as NavForceBrowser
import com.rensazo.recolor.app.gallery.postbottomsheet.CloseOptions as NavNavigateUp
import com.rensazo.recolor.app.gallery.postbottomsheet.CloseOptions as NavPop
import com.rensazo.recolor.app.gallery.postbottomsheet.OpenLoginDialog as NavPostSignIn
import unnamed.OverlayAnimator
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetNav as PostBottomSheetNavigation
import unnamed.PostShareUrl
import com.rensazo.recolor.R.layout as StringRes
import unnamed.viewBinding as bindingDelegate
import androidx.core.os.bundleOf
import unnamed.forceBrowser
import unnamed.navigateTo
import unnamed.removeDialog as popBack

internal class PostBottomSheetController(args: Bundle) :
    ArchController<PostBottomSheetIntent, PostBottomSheetState, PostBottomSheetNavigation>(StringRes.gallery_bottomsheet_post_dialog, args) {
    /**
     * The `as String` cast fails with an exception when the key is absent, so the bundle must
     * carry all three keys.
     */
    private val postAuthorId: String = args.getString(POST_AUTHOR_ID) as String
    private val postId: String = args.getString(POST_ID) as String
    private val displayName: String = args.getString(POST_DISPLAY_NAME) as String
    private val binding by bindingDelegate(GalleryBottomsheetPostDialogBinding::bind)

    /**
     * Packs the values under the same companion keys that the property initializers read back.
     */
    constructor(postAuthorId: String, postId: String, displayName: String) : this(
        bundleOf(
            POST_AUTHOR_ID to postAuthorId,
            POST_ID to postId,
            POST_DISPLAY_NAME to displayName
        )
    )

    override fun createUi(view: View, uiJob: Job): PostBottomSheetUi = PostBottomSheetUi(
        binding,
        displayName,
    )

    /**
     * The `!!` throws when no application context is available, and the cast requires the
     * Application to be a RecolorApplication.
     */
    override fun presenterProvider(): Presenter<PostBottomSheetIntent, PostBottomSheetState, PostBottomSheetNavigation> =
        (applicationContext!! as RecolorApplication).run {
            with(galleryContext) {
                create(postAuthorId, postId)
            }
        }

    override fun renderState(nav: PostBottomSheetNavigation) {
        when (nav) {
            NavNavigateUp -> popBack()
            NavPop -> router.popController(this)
            // The intent's data is the post's share URL, built from the author id and post id kept
            // in this controller.
            NavForceBrowser -> startActivitySafe(forceBrowser {
                data = Uri.parse(
                    (applicationContext!! as RecolorApplication)
                        .appContext
                        .PostShareUrl(postAuthorId, postId)
                )
            })
            // Pushes the sign-in options screen with an overlay transition.
            NavPostSignIn -> navigateTo(SignInOptionsController(), transition = OverlayAnimator())
        }
    }

    /**
     * Bundle keys shared by the secondary constructor and the property initializers.
     */
    companion object {
        private const val POST_AUTHOR_ID = "POST_AUTHOR_ID"
        private const val POST_ID = "POST_ID"
        private const val POST_DISPLAY_NAME = "POST_DISPLAY_NAME"
    }
}
