/*
 * A test screen that inflates a single PickerView, preselects a color on it, and logs each color
 * change it reports, in hex, or as none when the reported color is null.
 */
package com.rensazo.recolor.colorpicker;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.rensazo.recolor.R;

public class MainActivity extends AppCompatActivity {
    PickerView pv;
	public static final String TAG = "foo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_picker);
        pv = (PickerView)findViewById(R.id.picker);
        // The picker already shows PALETTES[0] from its inflation, so this call can only match a
        // value stored for that palette.
        pv.setCheckedColor(0xa9a8a8);
        pv.setPickerChangedListener(new PickerView.PickerChangedListener() {
            @Override
            public void onPickerChanged(PickerView pv, Integer c) {
                if (c == null)
                    Log.d(TAG, "onPickerChanged none");
                else
                    Log.d(TAG, "onPickerChanged " + Integer.toHexString(c));
            }
        });
    }
}
