/*
 * Shows a message with two buttons, set up through chained setters that store text, button labels,
 * colors and click callbacks. The first show runs onCreate, which copies these fields into the
 * twobtndialog layout, so every setter must be called before that; later changes are not picked
 * up. A dialog with no message text dismisses itself in onCreate. Either button runs its callback,
 * if one is set, and then closes the dialog.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.MuseoButton;

public class RecolorDialog extends Dialog {

    public interface OnItemClickListener {
        public void onClick();
    }

    /**
     * Window width in pixels; 0 means wrap content.
     */
    private int mWidth;
    private String mText;
    private String mLeftText;
    private String mRightText;
    /**
     * The left color has no setter, so the left label stays black; only setRightBtn with a color
     * id changes the right one.
     */
    private int mLeftColor = Color.BLACK;
    private int mRightColor = Color.BLACK;
    private OnItemClickListener mLeftListener;
    private OnItemClickListener mRightListener;

    public RecolorDialog(Context context) {
        super(context);
    }

    public RecolorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The width comes from the max_query_dlg_width dimension, truncated to whole pixels.
     */
    public static RecolorDialog create(Context context) {
        RecolorDialog dlg = new RecolorDialog(context, R.style.default_dialog);
        dlg.setWidth((int)context.getResources().getDimension(R.dimen.max_query_dlg_width));

        return dlg;
    }

    public RecolorDialog setText(String text) {
        mText = text;
        return this;
    }

    /**
     * The string is resolved at once, so the context's resources at call time decide the text.
     */
    public RecolorDialog setText(int textId) {
        mText = getContext().getResources().getString(textId);
        return this;
    }

    public RecolorDialog setLeftBtn(String text, OnItemClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public RecolorDialog setLeftBtn(int textId, OnItemClickListener listener) {
        return setLeftBtn(getContext().getResources().getString(textId), listener);
    }

    public RecolorDialog setRightBtn(String text, OnItemClickListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    public RecolorDialog setRightBtn(int textId, OnItemClickListener listener) {
        return setRightBtn(getContext().getResources().getString(textId), listener);
    }

    /**
     * The color is stored before delegating, and the String overload does not touch it, so a later
     * setRightBtn call without a color keeps this color.
     */
    public RecolorDialog setRightBtn(int textId, int colorId, OnItemClickListener listener) {
        mRightColor = getContext().getResources().getColor(colorId);
        return setRightBtn(getContext().getResources().getString(textId), listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.twobtndialog);
        getWindow().setLayout(mWidth == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : mWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().dimAmount = 0.85f;
        getWindow().getDecorView().setSystemUiVisibility(4);
        setCanceledOnTouchOutside(true);

        // Button labels may still be null here; only the message text is required.
        if (mText == null) {
            dismiss();
        }
        else {
            ((TextView)findViewById(R.id.dialog_text)).setText(mText);

            MuseoButton leftBtn = (MuseoButton)findViewById(R.id.dialog_left_btn);
            leftBtn.setText(mLeftText);
            leftBtn.setTextColor(mLeftColor);

            // The callback runs before dismiss, while the dialog is still open.
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLeftListener != null) {
                        mLeftListener.onClick();
                    }

                    dismiss();
                }
            });


            MuseoButton rightBtn = (MuseoButton)findViewById(R.id.dialog_right_btn);
            rightBtn.setText(mRightText);
            rightBtn.setTextColor(mRightColor);

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRightListener != null) {
                        mRightListener.onClick();
                    }

                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        // Same show sequence as PopupMenu: the window is added while not focusable, then the flag
        // is cleared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
