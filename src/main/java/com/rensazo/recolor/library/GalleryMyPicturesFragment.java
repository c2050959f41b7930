/*
 * Lists the user's colored pictures in a grid and opens one in the editor when it is tapped. The
 * adapter is built with the view. It refreshes on every resume, and also whenever a local
 * broadcast with the itemsChanged data scheme arrives while the fragment is resumed. Each full
 * change notification from the adapter shows or hides the "none colored" placeholder through
 * updateLayout.
 */
package com.rensazo.recolor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.UIHelpers;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryMyPicturesFragment extends Fragment {
    ColoredPictureViewAdapter mAdapter;

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onResume requires a data scheme, so every intent delivered
            // here carries a data URI.
            Uri data = intent.getData();
            String scheme = data.getScheme();

            if(scheme.equals("itemsChanged")) {
                if (mAdapter != null) {
                    mAdapter.refresh();
                }
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();

        // This also runs on the first resume after onCreateView, so the newly built adapter loads
        // its items here.
        if(mAdapter != null) {
            mAdapter.refresh();
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_VIEW);
        intentFilter.addDataScheme("itemsChanged");

        // The receiver is registered in onResume and unregistered in onPause. Broadcasts sent
        // while the fragment is paused are missed, and the next onResume refresh covers them.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mypictures_list, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.library_list);

        // Tapping a picture calls startEditing on the host with the picture's library item and
        // false. The cast assumes the host is a LibraryActivity.
        mAdapter = new ColoredPictureViewAdapter(new ColoredPictureViewAdapter.OnPictureClicked() {
            @Override
            public void onPictureClicked(Library.ColoredPicture pic) {
                ((LibraryActivity)getActivity()).startEditing(pic.getLibraryItem(), false);
            }
        });
        // Only onChanged is observed. Notifications for item ranges do not reach updateLayout.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateLayout();
            }
        });
        UIHelpers.setupGridRecyclerView(getContext(), recyclerView, mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        return view;
    }

    private void updateLayout()
    {
        View v = getView();
        // For example, an item count of 0 shows the none_colored placeholder, and 5 hides it.
        if(v != null && mAdapter != null) {
            if (mAdapter.getItemCount() > 0)
                v.findViewById(R.id.none_colored).setVisibility(View.GONE);
            else
                v.findViewById(R.id.none_colored).setVisibility(View.VISIBLE);
        }
    }
}
