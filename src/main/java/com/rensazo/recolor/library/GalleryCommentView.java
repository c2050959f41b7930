/*
 * Shows the comment thread of one gallery post and a text field for writing or editing comments.
 * initView binds a RecyclerView to a GalleryCommentAdapter filled from Manager's comments for the
 * post, and wires the field and the send and cancel buttons. setPost is expected before initView,
 * because both the adapter's data source and the send handler read mPostKey and mPost. The one
 * field serves both new comments and edits: a non-null mCurrentEditCommentKey turns the send
 * button into a save button and sends the text to Manager.editComment instead of publishComment.
 * uninitView detaches and destroys the adapter.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.ContextWrapper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryComment;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

import java.util.Date;
import java.util.TreeMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryCommentView extends LinearLayout {
    public GalleryCommentView(Context context) {
        super(context);
    }

    public GalleryCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Leaving edit mode through setEditMode(false) also drops the edit key, removes focus and
     * empties the field.
     */
    private View.OnClickListener mOnClickEditCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setEditMode(false);
        }
    };

    /**
     * When showSignInDialog returns true, the field only loses focus and nothing is sent;
     * otherwise the text either replaces the comment being edited or is published as a new one.
     */
    private View.OnClickListener mOnClickSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText et = (EditText) findViewById(R.id.comments_comment_text);
            final String text = et.getText().toString();
            // A send needs at least one character, and mSending blocks a second publish while one
            // is pending; mSending is set only on the publish path, so edits are not held back by
            // it.
            if (!mSending && text.length() >= 1) {
                if(Manager.getInstance().showSignInDialog(getContext())){
                    setEditTextFocus(false);
                }else if(mCurrentEditCommentKey != null){
                    /* edit comment */
                    Manager.getInstance().editComment(text, mPost.getEntryAuthorUID(), mCurrentEditCommentKey, mPostKey, new Manager.OnTaskCompletedListener() {
                        @Override
                        public void onCompleted(boolean success, Object extra) {
                            // The callback finds the row by the key returned in extra; if that
                            // comment is not in the loaded list (index -1), the list is left
                            // unchanged.
                            if(success){
                                int idx = mAdapter.getPositionForKey((String)extra);
                                if(idx >= 0){
                                    GalleryComment comment = mAdapter.getItem(idx);
                                    comment.setCommentText(text);
                                    mAdapter.notifyItemChanged(idx);
                                }
                            }else{
                                Toast.makeText(v.getContext(), "Failed to edit the comment", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Edit mode ends at once, without waiting for the callback; the callback still
                    // applies the text because it captured the final local text, not the field,
                    // which setEditMode clears.
                    setEditMode(false);
                }else{
                    // Shows the progress spinner in place of the send button and sets mSending
                    // until the callback runs.
                    setSendProgress(true);
                    Manager.getInstance().publishComment(text, mPostKey, mPost.getEntryAuthorUID(), null, new Manager.OnTaskCompletedListener() {
                        @Override
                        public void onCompleted(boolean success, Object extra) {
                            setSendProgress(false);

                            if(success){
                                setEditTextFocus(false);
                                ((EditText)findViewById(R.id.comments_comment_text)).setText("");

                                GalleryUser me = Manager.getInstance().getMe();
                                // The new key arrives in extra, and the comment is built locally
                                // from the signed-in user with the device clock as its timestamp,
                                // rather than read back from the server.
                                if(me != null && mAdapter != null && !mAdapter.canLoadMore()){  // add it to the list if we have all of the loaded items
                                    GalleryComment comment = new GalleryComment();
                                    comment.setCommentAuthor(me.getUserDisplayName());
                                    comment.setCommentAuthorUID(Manager.getInstance().getMyUID());
                                    comment.setCommentText(text);
                                    comment.setCommentTimestamp(new Date().getTime());
                                    // Keys and items are appended together so that index i of one
                                    // still matches index i of the other.
                                    mAdapter.getKeys().add((String)extra);
                                    mAdapter.getItems().add(comment);
                                    mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
                                }
                            }else{
                                Toast.makeText(getContext(), "Failed to send the comment", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    };

    private GalleryCommentAdapter.CommentsAdapterListener mCommentsListListener = new GalleryCommentAdapter.CommentsAdapterListener() {
        @Override
        public void itemsChanged(int count) {
            // Any change the adapter reports hides the loading layout, including a load that
            // returns no comments.
            mLoadingLoayout.setVisibility(View.GONE);
        }

        @Override
        public void editComment(String commentKey, GalleryComment comment) {
            // A null key is ignored, so the field and edit state stay as they were.
            if(commentKey != null){
                EditText et = (EditText)findViewById(R.id.comments_comment_text);
                et.setText(comment.getCommentText());
                mCurrentEditCommentKey = commentKey;
                setEditMode(true);
                // Focus is turned off and then on so that requestFocus causes a real focus change
                // even if the field already had focus; this reruns the focus listener, which
                // refreshes suggestions and shows the keyboard.
                setEditTextFocus(false);
                setEditTextFocus(true);
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            }
        }

        @Override
        public GalleryPost getPost() {
            return mPost;
        }

        @Override
        public String getPostKey() {
            return mPostKey;
        }

        @Override
        public Context getContext() {
            // One level of ContextWrapper is unwrapped, so the adapter gets the wrapper's base
            // context; any other context is returned unchanged.
            Context c = GalleryCommentView.this.getContext();
            return c instanceof ContextWrapper ? (Context) (((ContextWrapper) GalleryCommentView.this.getContext()).getBaseContext()) : c;
        }
    };

    private String mPostKey;
    private GalleryPost mPost;
    private boolean mSending;
    private String mCurrentEditCommentKey;

    private RecyclerView mRecyclerView;
    private GalleryCommentAdapter mAdapter;
    private LinearLayout mCommentsListLayout;
    private LinearLayout mLoadingLoayout;

    public void setPost(String postKey, GalleryPost post){
        mPostKey = postKey;
        mPost = post;
    }

    /**
     * The first call finds the views and wires the listeners; later calls skip that because
     * mRecyclerView is already set, but still reset visibility and the send and edit state and
     * build a new adapter. Nothing runs in the layout editor, where isInEditMode is true.
     */
    public void initView() {
        if (!isInEditMode()) {
            {
                if(mRecyclerView == null){
                    mRecyclerView = (RecyclerView) findViewById(R.id.comments_recycler_view);
                    final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    mRecyclerView.setAdapter(null);
                    mRecyclerView.setLayoutManager(manager);
                    OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

                    mCommentsListLayout = (LinearLayout) findViewById(R.id.comments_list);
                    mLoadingLoayout = (LinearLayout) findViewById(R.id.loading_view);

                    final EditText et = (EditText) findViewById(R.id.comments_comment_text);
                    et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setEditTextFocus(true);
                        }
                    });

                    et.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // The listener looks the field up again and acts only when the view
                            // whose focus changed is that field: it shows suggestions and the
                            // keyboard on gain and hides the keyboard on loss.
                            AutoCompleteTextView et = (AutoCompleteTextView) findViewById(R.id.comments_comment_text);
                            if (v == et) {
                                if (hasFocus) {
                                    updateSuggestions();

                                    InputMethodManager imm = (InputMethodManager) GalleryCommentView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                                } else {
                                    InputMethodManager imm = (InputMethodManager) GalleryCommentView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                }
                            }
                        }
                    });

                    findViewById(R.id.comments_send).setOnClickListener(mOnClickSend);
                    findViewById(R.id.comments_edit_cancel).setOnClickListener(mOnClickEditCancel);
                }

                mCommentsListLayout.setVisibility(View.VISIBLE);
                mLoadingLoayout.setVisibility(View.GONE);

                setSendProgress(false);
                setEditMode(false);

                // A fresh adapter is made on each call; swapAdapter with true removes and recycles
                // the views of the previous adapter.
                mAdapter = new GalleryCommentAdapter(Manager.getInstance().getCommentsForPost(mPost, mPostKey));
                mAdapter.setListener(mCommentsListListener);
                mAdapter.setRefreshView((SwipeRefreshLayout) findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(mRecyclerView));
                mRecyclerView.swapAdapter(mAdapter, true);
            }
        }
    }

    /**
     * After this, mAdapter is null, so a second call does nothing.
     */
    public void uninitView() {
        if (mAdapter != null) {
            mRecyclerView.setAdapter(null);
            mAdapter.destroy();
            mAdapter = null;
        }
    }

    private void updateSuggestions() {
        AutoCompleteTextView et = (AutoCompleteTextView) findViewById(R.id.comments_comment_text);
        if (et != null) {
            TreeMap<String, String> map = new TreeMap<String, String>();
            for (GalleryComment c : mAdapter.getItems()) {
                String name = "@" + c.getCommentAuthor();
                if (!map.containsKey(name))
                    map.put(name, c.getCommentAuthorUID());
            }
            String[] suggestions = map.keySet().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.gallery_comments_suggestion_line, suggestions);
            et.setAdapter(adapter);
        }
    }

    /**
     * mSending always matches which of the button and the spinner is visible.
     */
    private void setSendProgress(boolean set) {
        mSending = set;
        final View sendBtn = findViewById(R.id.comments_send);
        final View sendProg = findViewById(R.id.comments_send_progress);
        if (set) {
            sendBtn.setVisibility(View.GONE);
            sendProg.setVisibility(View.VISIBLE);
        } else {
            sendBtn.setVisibility(View.VISIBLE);
            sendProg.setVisibility(View.GONE);
        }
    }

    public boolean isEditingComment(){
        return (mCurrentEditCommentKey != null);
    }

    /**
     * Entering edit mode only shows cancel and the save icon, so the caller must set
     * mCurrentEditCommentKey first. Leaving it clears the field only when a key was set, so text
     * typed for a new comment survives a plain reset.
     */
    public void setEditMode(boolean set) {
        View cancelBtn = findViewById(R.id.comments_edit_cancel);
        ImageButton sendBtn = ((ImageButton)findViewById(R.id.comments_send));

        if (set) {
            cancelBtn.setVisibility(View.VISIBLE);
            sendBtn.setImageResource(R.drawable.ic_save_msg);
        } else {
            cancelBtn.setVisibility(View.GONE);
            sendBtn.setImageResource(R.drawable.ic_send_msg);

            if(mCurrentEditCommentKey != null){
                mCurrentEditCommentKey = null;
                setEditTextFocus(false);
                ((EditText) findViewById(R.id.comments_comment_text)).setText("");
            }
        }
    }

    /**
     * Making the field unfocusable also drops any focus it has, which lets the focus listener hide
     * the keyboard; passing true makes it focusable again and requests focus.
     */
    private void setEditTextFocus(boolean isFocused) {
        EditText et = (EditText)findViewById(R.id.comments_comment_text);
        et.setCursorVisible(isFocused);
        et.setFocusable(isFocused);
        et.setFocusableInTouchMode(isFocused);
        if (isFocused) {
            et.requestFocus();
        }
    }
}
