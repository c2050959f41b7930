/*
 * Shows one palette page inside a pager and keeps the selection exclusive across pages through
 * local broadcasts. When the user picks a swatch, the fragment broadcasts an ACTION_EDIT intent
 * with a color URI holding the hex value. Every resumed fragment, this one included, receives it
 * and clears its own picker unless its checked color equals the broadcast one. Receivers are
 * registered in onResume and removed in onPause, so only resumed pages take part. The factory
 * methods set the palette array directly and also store a kind and an index in the arguments, so a
 * recreated fragment finds the same palette.
 */
package com.rensazo.recolor.colorpicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;

import java.math.BigInteger;

// Represents a single palette of colors in a ViewPager
// A ViewPager will typically have several.
public class PaletteFragment extends Fragment {
    public static final String TAG = "PaletteFragment";
    /**
     * Set by the factory methods; it stays null after the system recreates the fragment until
     * onCreateView restores it.
     */
    Palette[] paletteColors;
    BroadcastReceiver receiver;

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String hex = intent.getData().getSchemeSpecificPart();
                Log.d(TAG, "onReceive " + intent);
                PickerView pv = (PickerView)getView();
                try {
                    // Long.toHexString sign-extends a negative Integer, so 0xFFA9A8A8 is sent as
                    // ffffffffffa9a8a8. BigInteger reads that as a positive number, and longValue
                    // keeps its low 64 bits, giving back the same negative value. The comparison
                    // below then matches the int after it is unboxed and widened to long.
                    long color = new BigInteger(hex, 16).longValue();
                    Integer pvColor = pv.getCheckedColor();
                    if (pvColor != null) {
                        Log.d(TAG, "color "+Long.toHexString(color)+ " pvColor "+Integer.toHexString(pvColor));
                        if (pvColor != color) {
                            // clearCheck detaches the group listeners first, so clearing here
                            // neither reports a change nor sends another broadcast.
                            pv.clearCheck();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter p = new IntentFilter(Intent.ACTION_EDIT);
        p.addDataScheme("color");
        // Paired with unregisterReceiver in onPause; each resume creates and registers a fresh
        // receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, p);
        ((PickerView)getView()).setPickerChangedListener(new PickerView.PickerChangedListener() {
            @Override
            public void onPickerChanged(PickerView pv, Integer c) {
                if (c == null)
                    Log.d(TAG, "onPickerChanged none");
                else {
                    Log.d(TAG, "onPickerChanged " + Integer.toHexString(c) + " " + pv);
                    sendNewColor(c);
                }
            }
        });
    }

    public void sendNewColor(Integer c) {
        Intent i = new Intent(Intent.ACTION_EDIT);
        i.setData(Uri.fromParts("color", Long.toHexString(c), null));
        Log.d(TAG, "sendNewColor "+i);
        // The call is synchronous: every registered receiver, this fragment's own included, runs
        // before this call returns.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(i);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Kind 0, which is also what getInt returns when newColorInstance stored no kind, selects
     * PALETTES.
     */
    private static Palette[] palettesFor(int kind) {
        if (kind == 1) return PaletteConstants.HUES;
        if (kind == 2) return PaletteConstants.GRADIENTS;
        return PaletteConstants.PALETTES;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_palette, container, false);
        int index = getArguments().getInt("index");
        PickerView pv = (PickerView)view.findViewById(R.id.picker);
        // The paletteColors field is not saved in the arguments, so a fragment recreated by the
        // system restores it from the stored kind.
        if (paletteColors == null) {
            paletteColors = palettesFor(getArguments().getInt("kind"));
        }
        pv.setPalette(paletteColors[index]);
        return view;
    }

    public static PaletteFragment newColorInstance(int index) {
        PaletteFragment fragment = new PaletteFragment();
        fragment.paletteColors = PaletteConstants.PALETTES;
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public static PaletteFragment newHueInstance(int index) {
        PaletteFragment fragment = new PaletteFragment();
        fragment.paletteColors = PaletteConstants.HUES;
        Bundle args = new Bundle();
        args.putInt("kind", 1);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public static PaletteFragment newGradientInstance(int index) {
        PaletteFragment fragment = new PaletteFragment();
        fragment.paletteColors = PaletteConstants.GRADIENTS;
        Bundle args = new Bundle();
        args.putInt("kind", 2);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

 }
