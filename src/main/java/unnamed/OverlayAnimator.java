/*
 * Animates an overlay screen in and out. On push it fades the overlay background up to full
 * opacity while sliding the content up from one content-height below; on pop it reverses both.
 * Both views are found by ID inside the incoming view on push and the outgoing view on pop, and
 * those IDs survive state saving through the bundle methods.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;
import com.rensazo.recolor.app.util.conductor.InsetChangeHandlerKt;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayAnimator extends AnimatorChangeHandler {
    /**
     * Until set, both IDs are -1 (View.NO_ID), for which findViewById finds nothing, so the
     * no-argument constructor relies on restoreFromBundle for real IDs.
     */
    private int overlayBackgroundId = -1;
    private int overlayContentId = -1;

    public OverlayAnimator() {
        super(false);
    }

    @Override
    public void restoreFromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.overlayBackgroundId = bundle.getInt("OVERLAY_BACKGROUND");
        this.overlayContentId = bundle.getInt("OVERLAY_CONTENT");
    }

    @Override
    public void saveToBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.putInt("OVERLAY_BACKGROUND", this.overlayBackgroundId);
        bundle.putInt("OVERLAY_CONTENT", this.overlayContentId);
    }

    @Override
    protected Animator getAnimator(ViewGroup viewGroup, View view, View view2, boolean push, boolean popAnimationExists) {
        View targetView;
        View background;
        View content;
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        if (!Intrinsics.areEqual((Object) view, (Object) view2) && push) {
            InsetChangeHandlerKt.transferInsetApplication(view, view2);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (push) {
            targetView = view2;
        } else {
            targetView = view;
        }
        if (targetView != null) {
            background = targetView.findViewById(this.overlayBackgroundId);
        } else {
            background = null;
        }
        // After this reassignment both lookups search the same view: the incoming one on push, the
        // outgoing one on pop.
        if (push) {
            view = view2;
        }
        if (view != null) {
            content = view.findViewById(this.overlayContentId);
        } else {
            content = null;
        }
        // If either view is missing, the returned set has no animators.
        if (!(background == null || content == null)) {
            if (push) {
                float f = 0.0f;
                // When popAnimationExists is false, the fade resumes from the background's current
                // alpha, e.g. 0.4 goes to 1.0; otherwise it starts fully transparent.
                if (!popAnimationExists) {
                    f = background.getAlpha();
                }
                // Content starts shifted down by its own height, e.g. 600 px, and slides to 0
                // while the fade runs.
                ObjectAnimator[] animators = {ObjectAnimator.ofFloat(background, View.ALPHA, new float[]{f, 1.0f}), ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, new float[]{(float) content.getHeight(), 0.0f})};
                Intrinsics.checkNotNullExpressionValue(animators[0], "ofFloat(this, View.ALPHA, from, to)");
                Intrinsics.checkNotNullExpressionValue(animators[1], "ofFloat(this, View.TRANSLATION_Y, from, to)");
                animatorSet.playTogether((Collection) Arrays.asList(animators));
            } else {
                // Single-value animators start from the current property values, so a pop that
                // interrupts a push continues from where it is and ends fully transparent and one
                // height down.
                ObjectAnimator[] animators = {ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, new float[]{(float) content.getHeight()}), ObjectAnimator.ofFloat(background, View.ALPHA, new float[]{0.0f})};
                Intrinsics.checkNotNullExpressionValue(animators[0], "ofFloat(this, View.TRANSLATION_Y, to)");
                Intrinsics.checkNotNullExpressionValue(animators[1], "ofFloat(this, View.ALPHA, to)");
                animatorSet.playTogether((Collection) Arrays.asList(animators));
            }
        }
        return animatorSet;
    }

    /**
     * Puts the from view's alpha back to 1, since the pop fade leaves it transparent.
     */
    @Override
    protected void resetFromView(View view) {
        Intrinsics.checkNotNullParameter(view, "from");
        view.setAlpha(1.0f);
    }

    public OverlayAnimator(int overlayBackgroundId, int overlayContentId) {
        super(false);
        this.overlayBackgroundId = overlayBackgroundId;
        this.overlayContentId = overlayContentId;
    }
}
