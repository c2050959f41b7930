/*
 * Shows up to nine color swatches as radio buttons spread over one or two RadioGroups and reports
 * which color is checked. setPalette rebuilds every swatch drawable and the maps between button
 * ids and color values. The checked-change listener then keeps at most one button checked across
 * both groups and passes the mapped color to a PickerChangedListener. clearCheck and
 * setCheckedColor let outside code change the selection, and clearCheck does so without firing
 * that callback; rg2 is optional throughout.
 */
package com.rensazo.recolor.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rensazo.recolor.R;

import java.util.HashMap;

public class PickerView extends LinearLayout {
    public static final String TAG = "PickerView";
    public static final int GRADIENT_THUMB_SIZE = 80;
    public static final int WHITE = 0xFFFFFFFF;


    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Palette palette;
    RadioGroup rg1;
    RadioGroup rg2;
    RadioGroup.OnCheckedChangeListener listener;
    /**
     * These maps are filled by setButtonColor and are cleared each time a palette is set, so they
     * only hold entries for the current palette.
     */
    HashMap<Integer, Integer> mapIdToColor = new HashMap<>();
    /**
     * Reverse of mapIdToColor; setCheckedColor uses it to find the button for a color.
     */
    HashMap<Integer, Integer> mapColorToId = new HashMap<>();
    PickerChangedListener pickerChangedListener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rg1 = (RadioGroup)findViewById(R.id.radioGroup1);
        rg2 = (RadioGroup)findViewById(R.id.radioGroup2);
        // Gives the buttons drawables and maps before any caller sets a palette; the group
        // listeners are attached only after this, so nothing is reported.
        Palette palette = PaletteConstants.PALETTES[0];
        setPalette(palette);

        listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "onCheckedChanged "+checkedId);
                if (checkedId != -1) {
                    // If we have selected a new button, clear any old selections.
                    rg1.setOnCheckedChangeListener(null);
                    if (rg2 != null) {
                        rg2.setOnCheckedChangeListener(null);
                    }
                    if (group == rg1) {
                        if (rg2 != null) {
                            rg2.clearCheck();
                        }
                    } else {
                        rg1.clearCheck();
                    }
                    rg1.setOnCheckedChangeListener(this);
                    if (rg2 != null) {
                        rg2.setOnCheckedChangeListener(this);
                    }

                    if (pickerChangedListener != null) {
                        Log.d(TAG, "calling onpicker" + mapIdToColor.get(checkedId));
                        // The color is null if setButtonColor never mapped the checked id.
                        pickerChangedListener.onPickerChanged(PickerView.this, mapIdToColor.get(checkedId));
                    }

                }
            }
        };
        rg1.setOnCheckedChangeListener(listener);
        if (rg2 != null) {
            rg2.setOnCheckedChangeListener(listener);
        }
    }

    public void setPalette(Palette p) {
        palette = p;
        mapIdToColor.clear();
        mapColorToId.clear();
        TextView tv = (TextView)findViewById(R.id.picker_title);
        tv.setText(p.name);
        getResources().getDimensionPixelSize(R.dimen.color_picker_button_size);
        // Button i gets palette color i; getRadioButtonAt decides which group holds it.
        for (int i = 0; i < p.colors.length; i++) {
            setButtonColor(getRadioButtonAt(i), p, i);
        }
    }

    public void clearCheck() {
        Log.d(TAG, "clearCheck");
        rg1.setOnCheckedChangeListener(null);
        if (rg2 != null) {
            rg2.setOnCheckedChangeListener(null);
        }
        rg1.clearCheck();
        if (rg2 != null) {
            rg2.clearCheck();
        }
        rg1.setOnCheckedChangeListener(listener);
        if (rg2 != null) {
            rg2.setOnCheckedChangeListener(listener);
        }
        Log.d(TAG, "clearCheck done");
    }

    /**
     * With nothing checked both ids are -1, which is never a map key, so the result is null.
     */
    public Integer getCheckedColor() {
        int id = rg1.getCheckedRadioButtonId();
        if (id == -1 && rg2 != null) {
            id = rg2.getCheckedRadioButtonId();
        }
        return mapIdToColor.get(id);
    }

    void setCheckedColor(int rgb) {
        Log.d(TAG, "setCheckedColor "+Integer.toHexString(rgb));
        // The lookup is exact on the stored value, which for palettes without a sprite sheet
        // carries a 0xFF alpha byte, so 0xFFA9A8A8 and 0xA9A8A8 are different keys.
        Integer id = mapColorToId.get(rgb);
        if (id != null) {
            // Each id lives in only one group, so only that group checks it; the listener then
            // clears the other group and notifies the PickerChangedListener.
            if (rg1.findViewById(id) != null) {
                rg1.check(id);
            }
            if (rg2 != null) {
                if (rg2.findViewById(id) != null) {
                    rg2.check(id);
                }
            }
        }
        Log.d(TAG, "setCheckedColor done");
    }

    // Odd indexes come from the first group, even ones from the second; with a single group all come from it.
    private RadioButton getRadioButtonAt(int i) {
        RadioButton rb = null;
        if (i >= 0 && i < 9) {
            if (rg2 == null) {
                rb = (RadioButton) rg1.getChildAt(i);
            } else {
                // With two groups, i=3 takes child 1 of rg1 and i=4 takes child 2 of rg2.
                if ((i & 1) == 1) {
                    rb = (RadioButton) rg1.getChildAt(i / 2);
                } else {
                    rb = (RadioButton) rg2.getChildAt(i / 2);
                }
            }
        }
        return rb;
    }

    private void setButtonColor(RadioButton rb, Palette p, int i) {
        int w = getResources().getDimensionPixelSize(R.dimen.color_picker_button_size);
        int color = p.colors[i];
        // non-sprite palettes are defined as rgb colors, so if there is no sprite the
        // alpha channel will be zero (from an int value); make such colors opaque.
        if (p.spritesheet == null && (color >>> 24) == 0)
            color |= 0xFF000000;
        // If a palette repeats a color, the later index wins in mapColorToId, while each button id
        // still maps to its own color.
        mapIdToColor.put(rb.getId(), color);
        mapColorToId.put(color, rb.getId());

        Drawable bitmapButtonDrawable = p.getDrawable(i, getResources(), w);
        if (bitmapButtonDrawable == null) {
            GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.picker_button).mutate();
            gd.setColor(color);
            bitmapButtonDrawable = gd;
        }
        rb.setButtonDrawable(android.R.color.transparent);
        if (bitmapButtonDrawable != null) {
            StateListDrawable states = new StateListDrawable();
            Drawable selectorDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.picker_button_selected, null);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {bitmapButtonDrawable, selectorDrawable});
            // StateListDrawable uses the first state that matches, so the checked layer must be
            // added before the wildcard default.
            states.addState(new int[] {android.R.attr.state_checked}, layerDrawable);
            states.addState(StateSet.WILD_CARD, bitmapButtonDrawable);
            // setBackground exists from API 16; older versions use setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= 16) {
                rb.setBackground(states);
            } else {
                rb.setBackgroundDrawable(states);
            }
        }
    }

    public void setPickerChangedListener(PickerChangedListener p) {
        pickerChangedListener = p;
    }

    /**
     * Receives the checked swatch's color, which is null if its button id has no mapping.
     */
    public interface PickerChangedListener {
        public void onPickerChanged(PickerView pv, Integer c);
    }
}
