/*
 * Shows one library page as a RecyclerView inflated from fragment_libraryitem_list, with vertical
 * over-scroll. It is wired to whatever adapter the fragment holds when its view is created.
 * setAdapter must therefore run before onCreateView: a later call changes only the field, not a
 * RecyclerView that already exists.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.UIHelpers;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * A fragment representing a list of Items.
 */
public class LibraryItemFragment extends Fragment {
    public static final String TAG = "LibraryItemFragment";


    /**
     * Null until setAdapter runs. The framework restores no fields, so a fragment it recreates
     * through the empty constructor has no adapter unless one is set again.
     */
    RecyclerView.Adapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LibraryItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_libraryitem_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.library_list);
        // Passes the adapter held at this moment, which may be null if setAdapter has not run yet.
        UIHelpers.setupGridRecyclerView(getContext(), recyclerView, mAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        return view;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }


}
