/*
 * A fragment showing a vertical list of users, with overscroll. The list is built from Manager's
 * silo for the "type" argument at a fixed index. A GalleryUserListAdapter fills the list and
 * manages swipe-to-refresh through the given views. Tapping a user opens
 * GalleryUserPostsListActivity for that user and id with a null last argument. The adapter is
 * destroyed and dropped in onDestroy.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GallerySiloRecoloristsFragment extends Fragment
{
    private GalleryUserListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gallery_silo_recolorists_fragment, container, false);
        // The layout manager and overscroll are set up before initView attaches the adapter to the
        // same recycler.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_silo_recolorists_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        initView(view);
        return view;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        uninitView();
    }
    private void initView(View view)
    {
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.gallery_silo_recolorists_recycler_view);

        // getArguments() must be non-null here; the fragment has to be created with a bundle
        // holding "type".
        int type = getArguments().getInt("type");
        int index = getArguments().getInt("index");

        // The recolorists list always uses silo index 2
        mAdapter = new GalleryUserListAdapter(
                Manager.getInstance().getSilo(type, 2),
                view.findViewById(R.id.loading_view));
        // Only the user object and its id are forwarded; the final argument is always null from
        // this screen.
        mAdapter.setUserClickListener(new GalleryUserListAdapter.OnClickUser()
        {
            @Override
            public void onClickUser(GalleryUser user, String Id)
            {
                GalleryUserPostsListActivity.show(GallerySiloRecoloristsFragment.this.getContext(),
                        user, Id, null);
            }
        });
        // The adapter takes the refresh layout and the decoration returned by the setup call, and
        // drives the refresh state itself.
        mAdapter.setRefreshView((SwipeRefreshLayout)view.findViewById(R.id.swiperefresh),
                RecyclerViewLMEffectDecor.setup(recyclerView));
        recyclerView.setAdapter(mAdapter);
    }
    private void uninitView()
    {
        // Destroying the adapter in onDestroy and clearing the field lets the silo source stop
        // work tied to this fragment.
        if (mAdapter != null) mAdapter.destroy();
        mAdapter = null;
    }
}
