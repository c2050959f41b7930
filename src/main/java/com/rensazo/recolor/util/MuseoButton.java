/*
 * Button that applies a typeface from the shared font cache when it is created. The font file name
 * comes from the MuseoText styleable attribute or the default lighter weight, and any textStyle
 * set in XML is kept.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.rensazo.recolor.R;

public class MuseoButton extends Button {

    private static final String DEFAULT_FONT = "MuseoSansRounded-300.otf";

    public MuseoButton(Context context) {
        super(context);
        setup(context, null);
    }

    public MuseoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public MuseoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    /**
     * Nothing is applied in the layout editor. Index 1 of the MuseoText styleable is read as the
     * font name, and an absent attribute leaves it null so the default is used. textStyle is read
     * straight from the android namespace because setTypeface takes it as its second argument; for
     * example, bold XML text yields setTypeface(tf, BOLD).
     */
    private void setup(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            String fontName = null;
            int style = Typeface.NORMAL;
            if (attrs != null) {
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MuseoText, 0, 0);
                if (a!=null) {
                    fontName = a.getString(1);
                }
                style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            }
            if (fontName==null) {
                fontName = DEFAULT_FONT;
            }
            Typeface tf = UIHelpers.FontCache.getFont(context, fontName);
            setTypeface(tf, style);
        }
    }

}
