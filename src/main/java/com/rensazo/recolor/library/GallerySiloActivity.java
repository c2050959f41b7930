/*
 * A full screen that hosts a GallerySiloView for one silo type. show() puts the type in the intent
 * extras and flushes Manager's silos before starting the activity. onCreate sets up the toolbar
 * and passes the type to the view's initView; onDestroy calls uninitView. Back, from the toolbar
 * or the system, simply finishes.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

public class GallerySiloActivity extends RecolorActivity
{
    private GallerySiloView mListView;

    public static void show(Context context, int type)
    {
        Intent i = new Intent(context, GallerySiloActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("type", type);

        // The flush happens before startActivity, so it is always done before onCreate makes the
        // view read silo data.
        Manager.getInstance().flushSilos();
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        Bundle bundle = getIntent().getExtras();

        setContentView(R.layout.gallery_silo_list_activity);
        RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
        UIHelpers.setupToolbar(toolbar, this);
        toolbar.setOnBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        mListView = (GallerySiloView) findViewById(R.id.postlist_content);
        // getExtras is only non-null when the intent carries extras; show() always adds "type", so
        // starting this activity any other way leaves bundle null.
        mListView.initView(bundle.getInt("type"));
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // uninitView pairs with initView in onCreate, so the view's setup is undone only when the
        // activity is destroyed.
        mListView.uninitView();
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }
}
