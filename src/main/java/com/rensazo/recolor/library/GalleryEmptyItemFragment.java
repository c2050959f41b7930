/*
 * Inflates whatever layout id arrives in the "resourceId" argument, so the fragment must be given
 * arguments holding that int.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GalleryEmptyItemFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        int resourceId = getArguments().getInt("resourceId");
        View view = inflater.inflate(resourceId, container, false);
        return view;
    }
}
