/*
 * Shows a banner of two images whose URLs come from the Library singleton; Ion loads them
 * asynchronously in onCreateView. While the fragment is resumed, a tap on its root view sends an
 * ACTION_VIEW intent carrying the banner's "Action" link. The listener is attached in onResume and
 * removed in onPause.
 */
package com.rensazo.recolor.library;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;

public class BannerFragment extends Fragment {

    public static final String TAG = "BannerFragment";

    @Override
    public void onPause() {
        Log.d(TAG, "onPause " + getView());
        super.onPause();

        // Removing the listener means taps are ignored whenever the fragment is not resumed.
        getView().setOnClickListener(null);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume "+getView());
        super.onResume();

        // The link is read once per resume, so a changed banner action takes effect at the next
        // onResume.
        final String link = Library.getInstance().getBanner("Action");
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "click banner "+link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(link);
                i.setData(uri);
                // The intent goes out as a local broadcast, so only receivers registered with
                // LocalBroadcastManager see it; no activity is started here.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_banner, container, false);

        ImageView mb = (ImageView) v.findViewById(R.id.mainbanner);
        ImageView tl = (ImageView) v.findViewById(R.id.tagline);
        // Clears both images until Ion's asynchronous loads finish.
        mb.setImageBitmap(null);
        tl.setImageBitmap(null);
        String background = Library.getInstance().getBanner("Background");
        String main = Library.getInstance().getBanner("Main");
        Ion.with(mb).load(background);
        Ion.with(tl).load(main);
        return v;
    }
}
