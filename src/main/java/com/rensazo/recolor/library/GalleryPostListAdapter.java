/*
 * Binds GalleryPost items from a Manager.RestDataSource into RecyclerView rows and handles every
 * action a row offers. onBindViewHolder fills in the author, age, avatar, art, comment count and
 * like state. itemsLoaded overrides the base class hook: it hides the loading view, reports the
 * count and, once, looks up the gotoPost key so the listener can scroll to it. Each ViewHolder
 * wires its listeners in its constructor and resolves its post through getAdapterPosition at click
 * time. Likes toggle from the like button or a double tap on the art, and the row menu offers open
 * in browser, plus unpublish for the user's own posts or block and report for anyone else's.
 */
package com.rensazo.recolor.library;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.DoubleTapListener;
import com.rensazo.recolor.util.MuseoTextView;
import com.rensazo.recolor.util.UIHelpers;

import java.util.Locale;

public class GalleryPostListAdapter extends GalleryRecyclerRestAdapter<GalleryPostListAdapter.ViewHolder, GalleryPost>
{

//-----------------------------------------------------------------------------------//
//---------------------- Public ---------------------------
//-----------------------------------------------------------------------------------//


public static interface PostListAdapterListener
{
    /**
     * Receives getItemCount after each itemsLoaded call, provided a listener is set.
     */
    void itemsLoaded (int count);

    /**
     * Receives the adapter position of the gotoPost key, at most once per adapter, because the key
     * is cleared after its first lookup.
     */
    void itemFound (int position);

}


/**
 * Both loadingView and goToPost may be null; a non-null loading view stays visible until the first
 * itemsLoaded call.
 */
public GalleryPostListAdapter (Manager.RestDataSource<GalleryPost> trendingPosts, View loadingView, String goToPost){
    super(trendingPosts);
    mGotoPost = goToPost;
    mLoadingView = loadingView;
    if (mLoadingView != null)
        mLoadingView.setVisibility(View.VISIBLE);

}


public void setListener (PostListAdapterListener listener){
    mListener = listener;
}

/**
 * Defaults to true; when false, taps on the profile picture or the text block do nothing.
 */
public void setAllowNavigationToUserPosts (boolean set){
    mAllowNavigationToUserPosts = set;
}

@Override
public ViewHolder onCreateViewHolder (ViewGroup viewGroup, int i){

    // attachToRoot is false because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_post_list_item, viewGroup, false);
    return new ViewHolder(view);
}


@Override
public void onBindViewHolder (final ViewHolder viewHolder, int position){

    GalleryPost post = getItem(position);

    viewHolder.mAuthor.setText(post.getEntryAuthorDisplayName());

    // A timestamp of 0 is treated as unset and clears the text instead of formatting an age.
    if (post.getEntryGalleryTimestamp() == 0)
        viewHolder.mTimeStamp.setText(null);
    else
        viewHolder.mTimeStamp.setText(UIHelpers.TimeAgo.DateDifference(post.getEntryGalleryTimestamp()));

    Manager.getInstance().loadProfilePicture(
            post.getEntryAuthorProfilePicture(),
            viewHolder.mProfilePic
    );

    // Clearing first keeps a recycled row from showing the previous post's art while Ion loads the
    // new one.
    viewHolder.mArt.setImageDrawable(null);

    // The "library" group lets Ion handle these loads together, for example to cancel them as a
    // batch.
    Ion.with(viewHolder.mArt.getContext())
            .load(post.getEntryGalleryArtURL())
            .group("library")
            .intoImageView(viewHolder.mArt);

    viewHolder.mCommentCount.setText(String.format(Locale.getDefault(), "%d Comments", post.getCommentCount()));


    // The liked state comes from Manager by post key and the count comes from the post itself;
    // both go to updateLikes.
    viewHolder.updateLikes(Manager.getInstance().isMyLikedPost(getKey(position)), post.getEntryGalleryLikeCount());

}


//-----------------------------------------------------------------------------------//
//---------------------- Private ---------------------------
//-----------------------------------------------------------------------------------//

private static final String TAG = "GalleryListAdapter";


private PostListAdapterListener mListener;
private boolean mAllowNavigationToUserPosts = true;
/**
 * Post key to locate after loading. It is set to null after its first lookup so that later
 * reloads, such as a pull to refresh, do not scroll again.
 */
private String mGotoPost;
private View mLoadingView;


@Override
protected void itemsLoaded (){
    // Hides the loading view on every load, not only the first.
    if (mLoadingView != null){
        mLoadingView.setVisibility(View.GONE);
    }
    if (mListener != null){
        mListener.itemsLoaded(getItemCount());
        // The lookup runs only while a listener is set; without one, mGotoPost is kept. Example:
        // if the key sits at index 5, itemFound(5) is called. A negative position means the key is
        // absent and nothing is reported, though the key is still cleared.
        if (mGotoPost != null){
            int position = getPositionForKey(mGotoPost);
            mGotoPost = null;
            if (position >= 0)
                mListener.itemFound(position);
        }
    }
}





/**
 * Non-static so its listeners can call the adapter's getItem and getKey and read
 * mAllowNavigationToUserPosts.
 */
public class ViewHolder extends RecyclerView.ViewHolder
{
    public ViewHolder (View view){
        super(view);

        mContainer = view.findViewById(R.id.shadow_item_container);
        mProfilePic = (ImageView)view.findViewById(R.id.gallery_big_list_item_profile_pic);
        mArt = (ImageView)view.findViewById(R.id.gallery_big_list_item_art);
        mAuthor = (MuseoTextView)view.findViewById(R.id.gallery_big_list_item_author);
        mTimeStamp = (MuseoTextView)view.findViewById(R.id.gallery_big_list_item_timestamp);
        mLikeCount = (MuseoTextView)view.findViewById(R.id.gallery_big_list_item_like_count);
        mCommentCount = (MuseoTextView)view.findViewById(R.id.post_comment_count);
        mMenuBtn = (ImageButton)view.findViewById(R.id.gallery_big_list_item_menu);
        mLikeHeart = (ImageView)view.findViewById(R.id.gallery_big_list_item_like_heart);


        // The art uses DoubleTapListener, whose single tap is ignored and whose double tap toggles
        // the like.
        mArt.setOnClickListener(mOnDoubleTap);
        mMenuBtn.setOnClickListener(mOnClickItemMenu);
        mProfilePic.setOnClickListener(mOnClickTitle);
        mCommentCount.setOnClickListener(mOnClickComments);

        // The text block and the profile picture share mOnClickTitle, and both open the author's
        // posts.
        view.findViewById(R.id.gallery_big_list_item_texts_container).setOnClickListener(mOnClickTitle);
        view.findViewById(R.id.gallery_big_list_item_like).setOnClickListener(mOnClickLike);

    }

    View mContainer;
    ImageView mProfilePic;
    ImageView mArt;
    MuseoTextView mAuthor;
    MuseoTextView mTimeStamp;
    MuseoTextView mLikeCount;
    MuseoTextView mCommentCount;
    ImageButton mMenuBtn;
    ImageView mLikeHeart;

    private View.OnClickListener mOnClickComments = new View.OnClickListener()
    {
        @Override
        public void onClick (View v){
            // getAdapterPosition is negative while the row has no valid position, for example
            // during removal, so each listener checks pos >= 0 before reading the item.
            int pos = getAdapterPosition();
            if (pos >= 0){
                GalleryPost post = getItem(pos);
                String postKey = getKey(pos);

                // The cast requires the row's context to be an AppCompatActivity.
                GalleryCommentDialogFragment.show(((AppCompatActivity)v.getContext()), post, postKey);
            }

        }
    };

    private View.OnClickListener mOnClickTitle = new View.OnClickListener()
    {
        @Override
        public void onClick (View v){
            int pos = getAdapterPosition();
            if (pos >= 0 && mAllowNavigationToUserPosts){
                GalleryPost post = getItem(pos);

                GalleryUserPostsListActivity.show(mProfilePic.getContext(), post, null);;
            }
        }
    };

    private View.OnClickListener mOnClickLike = new View.OnClickListener()
    {
        @Override
        public void onClick (View v){
            int pos = getAdapterPosition();
            if (pos >= 0){
                toggleLike(pos);
            }
        }
    };

    /**
     * Shared by the like button and the double tap on the art. Nothing happens when
     * showSignInDialog returns true or when no UID is available. likePost returns the new liked
     * state and the count is adjusted at once: with 7 likes and a result of true, the row shows 8
     * straight away.
     */
    private void toggleLike (int pos){
        final GalleryPost post = getItem(pos);
        final String key = getKey(pos);
        if (!Manager.getInstance().showSignInDialog(mLikeHeart.getContext())){
            String myUID = Manager.getInstance().getMyUID();
            if (myUID != null){
                boolean isLiked = Manager.getInstance().likePost(post, key, new Manager.OnTaskCompletedListener()
                {
                    @Override
                    public void onCompleted (boolean success, Object object){
                        if (success){
                            // On success the server count replaces the local one; the cast
                            // requires the result to be a Long. The row is not redrawn here, so
                            // the new value appears on the next bind.
                            post.setEntryGalleryLikeCount((long)object);
                        }
                    }
                });
                if (isLiked){
                    post.setEntryGalleryLikeCount(post.getEntryGalleryLikeCount() + 1);
                }
                else{
                    post.setEntryGalleryLikeCount(post.getEntryGalleryLikeCount() - 1);
                }
                updateLikes(isLiked, post.getEntryGalleryLikeCount());
            }
        }
    }


    private DoubleTapListener mOnDoubleTap = new DoubleTapListener()
    {
        @Override
        public void onSingleClick (View v){
            // do nothing
        }

        @Override
        public void onDoubleClick (View v){
            int pos = getAdapterPosition();
            if (pos >= 0){
                toggleLike(pos);
            }

        }
    };


    private View.OnClickListener mOnClickItemMenu = new View.OnClickListener()
    {
        @Override
        public void onClick (final View v){
            int pos = getAdapterPosition();
            if (pos >= 0){

                // Returns early when showSignInDialog returns true, before any menu is built.
                if (Manager.getInstance().showSignInDialog(v.getContext()))
                    return;


                final GalleryPost post = getItem(pos);
                final String key = getKey(pos);

                String myUID = Manager.getInstance().getMyUID();

                // No menu is shown unless both the user's UID and the author's UID are available,
                // since the items depend on comparing them.
                if (myUID != null && post.getEntryAuthorUID() != null){

                    PopupMenu menu = PopupMenu.create(v.getContext(), R.dimen.picture_options_dlg_width, new PopupMenu.OnItemClickListener()
                    {
                        @Override
                        public void onItemClicked (int id, Object extra){
                            // The extra is the position boxed by addItem when the menu was built,
                            // not the row's current position; post and key were captured at that
                            // time too.
                            int pos = (int)extra;

                            if (pos >= 0){
                                // Item ids come from the addItem calls below: 0 is unpublish, 1 is
                                // report, 2 is open in browser and 3 is block.
                                if (id == 0){

                                    RecolorDialog.create(v.getContext())
                                            .setText(R.string.gallery_delete_post_query)
                                            .setLeftBtn(R.string.dialog_no, null)
                                            .setRightBtn(R.string.gallery_delete_post_ok, R.color.blue_button, new RecolorDialog.OnItemClickListener()
                                            {
                                                @Override
                                                public void onClick (){
                                                    // Only failure is reported to the user; success
                                                    // shows nothing here.
                                                    Manager.getInstance().deletePost(post, key, new Manager.OnTaskCompletedListener()
                                                    {
                                                        @Override
                                                        public void onCompleted (boolean success, Object extra){
                                                            if (!success)
                                                                Toast.makeText(v.getContext(), "Failed to delete the picture.", Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                }
                                            })
                                            .show();

                                }
                                else if (id == 1){
                                    reportPost(post, key);
                                }
                                else if (id == 2){

                                    // The web address is built from the author UID and the post
                                    // key.
                                    String url = "http://art-gallery.example/u/" + post.getEntryAuthorUID() + "/p/" + key;
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    v.getContext().startActivity(browserIntent);

                                }
                                else if (id == 3){
                                    // The block note resource is a format string that takes the
                                    // author's display name.
                                    String msg = String.format(Locale.getDefault(), v.getResources().getString(R.string.gallery_comments_block_note), post.getEntryAuthorDisplayName());
                                    RecolorDialog.create(v.getContext())
                                            .setText(msg)
                                            .setLeftBtn(R.string.dialog_cancel, null)
                                            .setRightBtn(R.string.gallery_comments_block_confirm, R.color.blue_button, new RecolorDialog.OnItemClickListener()
                                            {
                                                @Override
                                                public void onClick (){
                                                    Manager.getInstance().blockUser(true, post.getEntryAuthorUID(), new Manager.OnTaskCompletedListener()
                                                    {
                                                        @Override
                                                        public void onCompleted (boolean success, Object extra){
                                                            if (success){
                                                                Toast.makeText(v.getContext(), "User blocked", Toast.LENGTH_SHORT).show();
                                                            }
                                                            else{
                                                                Toast.makeText(v.getContext(), "Failed to block the user", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    });
                    menu.showTitle(R.string.gallery_menu_picture_options);
                    menu.addItem(2, "Open in browser", pos);
                    // Open in browser is always offered. The author sees Unpublish; anyone else
                    // sees Block and a red Report item.
                    if (myUID.equals(post.getEntryAuthorUID()) == true){
                        menu.addItem(0, "Unpublish picture", pos);
                    }
                    else{
                        menu.addItem(3, "Block this user", pos);
                        menu.addItem(1, R.color.red_text, "Report picture", pos);
                    }

                    menu.show();
                }
            }
        }
    };


    /**
     * Public so onBindViewHolder can refresh a row. The count is formatted with the default
     * locale, and the heart icon switches between liked and unliked.
     */
    public void updateLikes (boolean isLiked, long count){
        mLikeCount.setText(String.format(Locale.getDefault(), "%d", count));
        if (isLiked){
            mLikeHeart.setImageResource(R.drawable.ic_liked);
        }
        else{
            mLikeHeart.setImageResource(R.drawable.ic_like);
        }
    }

    /**
     * Second-level menu whose item extras are reason strings. The item id is ignored, and the
     * extra is passed to reportPicture as the reason.
     */
    private void reportPost (final GalleryPost post, final String key){
        PopupMenu menu = PopupMenu.create(mContainer.getContext(), R.dimen.report_picture_reason_dlg_width, new PopupMenu.OnItemClickListener()
        {
            @Override
            public void onItemClicked (int id, Object extra){
                // The cast requires the extra to be one of the String reasons added below.
                Manager.getInstance().reportPicture(post.getEntryAuthorUID(), key, (String)extra, new Manager.OnTaskCompletedListener()
                {
                    @Override
                    public void onCompleted (boolean success, Object extra){
                        if (success){
                            Toast.makeText(mContainer.getContext(), R.string.gallery_report_picture_success, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(mContainer.getContext(), R.string.gallery_report_picture_failure, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        menu.showTitle(R.string.gallery_menu_report_options);
        menu.addItem(0, mContainer.getResources().getString(R.string.gallery_report_option_inappropriate), "inappropriate");
        menu.addItem(1, mContainer.getResources().getString(R.string.gallery_report_option_harassment), "harassment");
        menu.addItem(2, mContainer.getResources().getString(R.string.gallery_report_option_threatening), "threatening");
        menu.show();

    }


}


}
