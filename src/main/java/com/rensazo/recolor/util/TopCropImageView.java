/*
 * Recomputes the image matrix from the drawable's intrinsic size whenever the view gets a new
 * frame. The MATRIX scale type set in every constructor makes ImageView draw with that matrix.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that scales its image to fill the width (or height, whichever needs more) and keeps
 * the top edge, cropping only at the bottom and the sides.
 */
public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable d = getDrawable();
        // A drawable without an intrinsic size, such as a plain colour, keeps its previous matrix.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // Cover scale: a 1000x500 image in a 400x400 view takes max(0.4, 0.8) = 0.8 and
            // becomes 800x400, so the translation of -200 cuts 200 px from each side.
            float scale = Math.max((r - l) / (float) d.getIntrinsicWidth(), (b - t) / (float) d.getIntrinsicHeight());
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            // centred horizontally, top aligned
            m.postTranslate(((r - l) - d.getIntrinsicWidth() * scale) / 2, 0);
            setImageMatrix(m);
        }
        // The matrix is set before super.setFrame, so the very first layout already draws with it.
        return super.setFrame(l, t, r, b);
    }
}
