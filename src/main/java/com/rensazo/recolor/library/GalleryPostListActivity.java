/*
 * Hosts a full-screen gallery post list whose layout is chosen by the "type" extra: 0 inflates the
 * trending layout, and any other value inflates the recent layout, titled "Popular" when siloIndex
 * is 1 and "Recent" otherwise. The three static show overloads are the way in. onCreate reads
 * their extras, wires the toolbar back button to finish, and passes the optional post key to the
 * list view's initView. onDestroy calls uninitView on that same view, which is held as Object
 * because it is one of two unrelated classes.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryPostListActivity extends RecolorActivity
{

//-----------------------------------------------------------------------------------//
//---------------------- Public ---------------------------
//-----------------------------------------------------------------------------------//

//-------------------------- statics ----------------------------



//--------------------------------------------------

public static void show (Context context, String gotoPost){
    // Opens the trending layout. No silo extras are put, so onCreate reads siloType and siloIndex
    // as 0.
    Intent i = new Intent(context, GalleryPostListActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtra("type", 0);
    i.putExtra("gotoPost", gotoPost);
    context.startActivity(i);
}

public static void show (Context context, int type, String gotoPost){
    Intent i = new Intent(context, GalleryPostListActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtra("type", type);
    i.putExtra("gotoPost", gotoPost);
    context.startActivity(i);
}

/**
 * Opens the recent layout with the given silo; a siloIndex of 1 gives the "Popular" title in
 * onCreate.
 */
public static void show (Context context, int siloType, int siloIndex, String gotoPost){

    Intent i = new Intent(context, GalleryPostListActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtra("type", 1);
    i.putExtra("gotoPost", gotoPost);
    i.putExtra("siloType", siloType);
    i.putExtra("siloIndex", siloIndex);
    context.startActivity(i);
}


@Override
protected void onCreate (Bundle savedInstanceState){
    super.onCreate(savedInstanceState);


    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    Bundle bundle = getIntent().getExtras();
    // Every show overload puts "type" and "gotoPost", so launching through them keeps getExtras
    // non-null here; int extras that are missing read as 0.
    int type = bundle.getInt("type");
    int siloType = bundle.getInt("siloType");
    int siloIndex = bundle.getInt("siloIndex");
    String gotoPost = null;

    if (type == 0){
        setContentView(R.layout.gallery_trending_list_activity);
    }
    else{
        setContentView(R.layout.gallery_recent_list_activity);
        if (siloIndex == 1){
            ((TextView)findViewById(R.id.toolbar_title)).setText("Popular");
        }
        else{
            ((TextView)findViewById(R.id.toolbar_title)).setText("Recent");
        }

    }

    // The key is present whenever a show overload was used, but its value may still be null.
    if (bundle.containsKey("gotoPost")){
        gotoPost = bundle.getString("gotoPost");
    }

    RecolorToolbar toolbar = (RecolorToolbar)findViewById(R.id.activity_toolbar);
    UIHelpers.setupToolbar(toolbar, this);
    toolbar.setOnBackClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick (View v){
            finish();
        }
    });

    mListView = findViewById(R.id.postlist_content);
    // The else branch casts to GalleryRecentListView, so any layout other than the trending one
    // must place that class under postlist_content.
    if (mListView instanceof GalleryTrendingListView)
        ((GalleryTrendingListView)mListView).initView(gotoPost);
    else
        ((GalleryRecentListView)mListView).initView(siloType, siloIndex, gotoPost);



}


@Override
protected void onDestroy (){
    super.onDestroy();
    // Repeats the type test from onCreate so that whichever list view was initialised gets its
    // uninitView call.
    if (mListView instanceof GalleryTrendingListView)
        ((GalleryTrendingListView)mListView).uninitView();
    else
        ((GalleryRecentListView)mListView).uninitView();
}


@Override
public void onBackPressed (){
    finish();
}



@Override
public void onWindowFocusChanged (boolean hasFocus){
    super.onWindowFocusChanged(hasFocus);
    // Reapplies the full-screen setup on each focus change, passing whether the window now has
    // focus.
    UIHelpers.setupFullscreen(getWindow(), hasFocus);
}



//-----------------------------------------------------------------------------------//
//---------------------- Private ---------------------------
//-----------------------------------------------------------------------------------//

private static final String TAG = "GalleryPostListActivity";
private Object mListView;


}
