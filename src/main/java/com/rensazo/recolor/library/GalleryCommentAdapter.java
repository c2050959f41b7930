/*
 * Feeds a RecyclerView with the comments of one gallery post, plus a header row at position 0 that
 * shows the post itself: author, time, art and likes. Comment data lives in the base REST
 * adapter's mKeys and mItems lists, and after each load itemsLoaded puts the header back at the
 * front so list indexes match adapter positions. The post, its key, the context and comment
 * editing all come from a CommentsAdapterListener. It must be set with setListener before binding,
 * because onBindViewHolder uses it without a null check. Row clicks open the author's post list,
 * an options menu, a block confirmation or a report-reason menu, and each of these acts through
 * Manager.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.library.firebase.GalleryComment;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.DoubleTapListener;
import com.rensazo.recolor.util.MuseoTextView;
import com.rensazo.recolor.util.UIHelpers;

import java.util.Locale;

public class GalleryCommentAdapter extends GalleryRecyclerRestAdapter<GalleryCommentAdapter.ViewHolder, GalleryComment> {

  /**
   * Callbacks the host supplies: the post and its key drive the header and every Manager call,
   * editComment receives the key and item of a comment chosen for editing, and itemsChanged
   * receives the item count after each load, header included.
   */
  public interface CommentsAdapterListener {
    Context getContext();
    GalleryPost getPost();
    String getPostKey();
    void editComment(String key, GalleryComment item);
    void itemsChanged(int count);
  }

  /**
   * Common base so onCreateViewHolder can return either HeaderViewHolder or EntryViewHolder; it
   * holds no views itself.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Set through setListener; binding and toggleLike use it unchecked, while the row click handlers
   * skip their work when it is null.
   */
  private CommentsAdapterListener mListener;

  public GalleryCommentAdapter(Manager.RestDataSource<GalleryComment> dataSource) {
    super(dataSource);
  }
  public void setListener(CommentsAdapterListener listener) {
    mListener = listener;
  }

  @Override
  public GalleryCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    GalleryCommentAdapter.ViewHolder vh;

    // View type 1 comes from getItemViewType for position 0, the header slot that itemsLoaded
    // keeps at the front.
    if (viewType==1) {      // header
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_comments_header, parent, false);
      vh = new HeaderViewHolder(view);
    }
    else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_comments_list_item, parent, false);
      vh = new EntryViewHolder(view);
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(GalleryCommentAdapter.ViewHolder holder, final int position) {
    // The header reads everything from the listener's post, not from the placeholder item stored
    // at position 0.
    GalleryPost post = mListener.getPost();
    if (holder instanceof HeaderViewHolder) {
      HeaderViewHolder hv = (HeaderViewHolder) holder;
      hv.mAuthor.setText(post.getEntryAuthorDisplayName());
      // A timestamp of 0 is treated as unknown and leaves the time blank instead of showing a
      // relative age.
      if (post.getEntryGalleryTimestamp()==0) {
        hv.mTimeStamp.setText(null);
      } else {
        hv.mTimeStamp.setText(UIHelpers.TimeAgo.DateDifference(post.getEntryGalleryTimestamp()));
      }
      Manager.getInstance().loadProfilePicture(post.getEntryAuthorProfilePicture(), hv.mProfilePic);
      // Clearing the image first keeps a recycled header from showing old art while Ion loads; the
      // "library" group tag lets Ion cancel this request together with the others in that group.
      hv.mArt.setImageDrawable(null);
      Ion.with(hv.mArt.getContext()).load(post.getEntryGalleryArtURL()).group("library").intoImageView(hv.mArt);
      hv.updateLikes(Manager.getInstance().isMyLikedPost(mListener.getPostKey()), post.getEntryGalleryLikeCount());
    }
    else {
      EntryViewHolder ev = (EntryViewHolder) holder;
      GalleryComment item = getItem(position);
      // An item without an author UID has its text and picture cleared so a recycled row shows
      // nothing stale; the menu button's visibility is left as it was.
      if (item.getCommentAuthorUID()==null) {
        ev.mAuthor.setText("");
        ev.mImage.setImageBitmap(null);
        ev.mCommentText.setText("");
        ev.mTimeStamp.setText("");
      } else {
        ev.mAuthor.setText(item.getCommentAuthor());
        ev.mTimeStamp.setText(UIHelpers.TimeAgoShort.DateDifference(item.getCommentTimestamp()));
        ev.mCommentText.setText(item.getCommentText());
        String myUid = Manager.getInstance().getMyUID();
        // The options button shows for any signed-in user; which options appear is decided later
        // in mOnClickMenu.
        if (myUid != null) {
          ev.mMenu.setVisibility(View.VISIBLE);
        }
        else {
          ev.mMenu.setVisibility(View.GONE);
        }
        Manager.getInstance().loadProfilePictureById(item.getCommentAuthorUID(), ev.mImage);
      }
    }

  }

  @Override
  public int getItemViewType(int position) {
    // Only position 0 is the header (type 1); every other position is a comment (type 0).
    return (position==0)? 1:0;
  }

  /**
   * Runs after the base adapter has loaded items. Any earlier "header" entry is removed before a
   * fresh one is inserted at index 0, so repeated loads keep exactly one header and comment n sits
   * at adapter position n+1. Both lists change in step so keys and items keep the same indexes;
   * for example keys [a, b] become [header, a, b]. itemsChanged then gets a count that includes
   * the header.
   */
  @Override
  protected void itemsLoaded() {
    // Remove an existing 'header'
    int idx = mKeys.indexOf("header");
    if (idx>=0) {
      mKeys.remove(idx);
      mItems.remove(idx);
    }
    // Add 'header' to the beginning of the list
    mItems.add(0, new GalleryComment());
    mKeys.add(0, "header");
    if (mListener!=null) {
      mListener.itemsChanged(getItemCount());
    }
  }

  /**
   * Binds the post header; its like widgets are refreshed both by onBindViewHolder and by
   * toggleLike.
   */
  public class HeaderViewHolder extends ViewHolder {
    ImageView mProfilePic;
    ImageView mArt;
    MuseoTextView mAuthor;
    MuseoTextView mTimeStamp;
    MuseoTextView mLikeCount;
    ImageView mLikeHeart;

    public HeaderViewHolder(View view) {
      super(view);
      mProfilePic = view.findViewById(R.id.gallery_big_list_item_profile_pic);
      mArt = view.findViewById(R.id.gallery_big_list_item_art);
      mAuthor = view.findViewById(R.id.gallery_big_list_item_author);
      mTimeStamp = view.findViewById(R.id.gallery_big_list_item_timestamp);
      mLikeCount = view.findViewById(R.id.gallery_big_list_item_like_count);
      mLikeHeart = view.findViewById(R.id.gallery_big_list_item_like_heart);

      mArt.setOnClickListener(mOnDoubleTap);
      view.findViewById(R.id.gallery_big_list_item_like).setOnClickListener(mOnClickLike);
    }

    /**
     * Shows the count with the default locale's digits and picks the filled heart when liked.
     */
    public void updateLikes(boolean isLiked, long likeCount) {
      mLikeCount.setText(String.format(Locale.getDefault(), "%d", likeCount));
      if (isLiked) {
        mLikeHeart.setImageResource(R.drawable.ic_liked);
      }
      else {
        mLikeHeart.setImageResource(R.drawable.ic_like);
      }
    }

    private View.OnClickListener mOnClickLike = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleLike();
      }
    };

    /**
     * A single tap on the art does nothing; only a double tap toggles the like, the same as
     * pressing the like button.
     */
    private DoubleTapListener mOnDoubleTap = new DoubleTapListener() {
      @Override
      public void onSingleClick(View v) {
      }
      @Override
      public void onDoubleClick(View v) {
        toggleLike();
      }
    };

    private void toggleLike() {
      final GalleryPost post = mListener.getPost();
      final String key = mListener.getPostKey();
      // When showSignInDialog returns true the attempt is only logged, and neither the post nor
      // the views change.
      if (Manager.getInstance().showSignInDialog(mLikeHeart.getContext())) {
        AnalyticsHelper.getInstance().logCommunity("pic_like", "try_like");
        return;
      }
      final String myUID = Manager.getInstance().getMyUID();
      if (myUID != null) {
        // likePost returns the new liked state at once; on success its callback overwrites the
        // post's count with the Long it reports, without redrawing the header.
        boolean isLiked = Manager.getInstance().likePost(post, key, new Manager.OnTaskCompletedListener() {
          @Override
          public void onCompleted(boolean success, Object extra) {
            if (success) {
              post.setEntryGalleryLikeCount((Long) extra);
            }
          }
        });
        // modify the like count optimistically
        if (isLiked) {
          post.setEntryGalleryLikeCount(post.getEntryGalleryLikeCount()+1);
        }
        else {
          post.setEntryGalleryLikeCount(post.getEntryGalleryLikeCount()-1);
        }
        updateLikes(isLiked, post.getEntryGalleryLikeCount());
      }
    }
  }

  /**
   * Binds one comment row; its click handlers look the comment up by the adapter position at click
   * time instead of holding on to the item.
   */
  public class EntryViewHolder extends ViewHolder {
    MuseoTextView mAuthor;
    ImageView mImage;
    MuseoTextView mCommentText;
    MuseoTextView mTimeStamp;
    View mMenu;

    public EntryViewHolder(View view) {
      super(view);
      mAuthor = view.findViewById(R.id.comments_author);
      mImage = view.findViewById(R.id.comments_profile_pic);
      mCommentText = view.findViewById(R.id.comments_text);
      mTimeStamp = view.findViewById(R.id.comments_timestamp);
      mMenu = view.findViewById(R.id.comments_menu);
      mMenu.setOnClickListener(mOnClickMenu);
      view.findViewById(R.id.comments_top_bar).setOnClickListener(mOnClickTopBar);
    }

    private View.OnClickListener mOnClickTopBar = new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // getAdapterPosition is negative when the row no longer has a position, and then the click
        // is ignored.
        int pos = getAdapterPosition();
        if (pos>=0) {
          if (mListener != null) {
            GalleryComment comment = getItem(pos);
            // Fetches the comment author's profile and opens their post list only when both the
            // uid and the user come back non-null.
            Manager.getInstance().fetchSingleUser(comment.getCommentAuthorUID(), new Manager.SingleUserListener() {
              @Override
              public void onUserFetched(String uid, GalleryUser postUser) {
                if (uid!=null && postUser!=null) {
                  GalleryUserPostsListActivity.show(v.getContext(), postUser, uid, null);
                }
              }
            });
          }
        }
      }
    };

    private View.OnClickListener mOnClickMenu = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int pos = getAdapterPosition();
        if (pos>=0) {
          if (mListener != null) {
            GalleryComment comment = getItem(pos);
            GalleryPost post = mListener.getPost();
            String myUid = Manager.getInstance().getMyUID();
            // Signed-out users get no menu. The comment's author gets edit and delete; anyone else
            // gets block and report, plus delete when the post is theirs.
            if (myUid!=null) {
              if (myUid.equals(comment.getCommentAuthorUID())) {
                // Each menu item carries the row position as its extra, and the handler casts it
                // back to Integer to find the comment and its key.
                PopupMenu menu = PopupMenu.create(mListener.getContext(), R.dimen.comment_options_dlg_width, new PopupMenu.OnItemClickListener() {
                  @Override
                  public void onItemClicked(int id, Object extra) {
                    int pos = (Integer) extra;
                    if (pos>=0) {
                      final GalleryComment comment = getItem(pos);
                      final String commentKey = getKey(pos);
                      if (id == 0) {    // edit comment
                        mListener.editComment(commentKey, comment);
                      } else {          // delete comment
                        Manager.getInstance().deleteComment(mListener.getPost(), mListener.getPostKey(), commentKey, new Manager.OnTaskCompletedListener() {
                          @Override
                          public void onCompleted(boolean success, Object extra) {
                            if (success) {
                              // After a successful delete the item is removed locally and its row
                              // animated out, at the position captured when the menu was opened.
                              removeItem(pos);
                              notifyItemRemoved(pos);
                            } else {
                              Toast.makeText(v.getContext(), "Failed to delete the comment", Toast.LENGTH_SHORT).show();
                            }
                          }
                        });
                      }
                    }
                  }
                });
                menu.showTitle(R.string.gallery_menu_comment_options);
                menu.addItem(0, "Edit comment", pos);
                menu.addItem(1, "Delete comment", pos);
                menu.show();
              }
              else {    // If this is not my comment, display a menu with 'delete', 'block' and 'report' options
                PopupMenu menu = PopupMenu.create(mListener.getContext(), R.dimen.comment_options_dlg_width, new PopupMenu.OnItemClickListener() {
                  @Override
                  public void onItemClicked(int id, Object extra) {
                    int pos = (Integer) extra;
                    if (pos>=0) {
                      final GalleryComment comment = getItem(pos);
                      final String commentKey = getKey(pos);
                      if (id == 0) {    // delete comment
                        Manager.getInstance().deleteComment(mListener.getPost(), mListener.getPostKey(), commentKey, new Manager.OnTaskCompletedListener() {
                          @Override
                          public void onCompleted(boolean success, Object extra) {
                            if (success) {
                              removeItem(pos);
                              notifyItemRemoved(pos);
                            } else {
                              Toast.makeText(v.getContext(), "Failed to delete the comment", Toast.LENGTH_SHORT).show();
                            }
                          }
                        });
                      } else if (id == 1) {   // block this user
                        // The block note resource is a format string whose argument is the comment
                        // author's display name.
                        String msg = String.format(Locale.getDefault(), v.getResources().getString(R.string.gallery_comments_block_note), comment.getCommentAuthor());
                        RecolorDialog.create(v.getContext())
                                .setText(msg)
                                .setLeftBtn(R.string.dialog_cancel, null)
                                .setRightBtn(R.string.gallery_comments_block_confirm, R.color.blue_button, new RecolorDialog.OnItemClickListener() {
                                  @Override
                                  public void onClick() {
                                    // The comment is looked up again by pos when the confirm
                                    // button is pressed.
                                    final GalleryComment comment = getItem(pos);
                                    // blockUser gets true and the author's UID; the only feedback
                                    // is a toast for success or failure.
                                    Manager.getInstance().blockUser(true, comment.getCommentAuthorUID(), new Manager.OnTaskCompletedListener() {
                                      @Override
                                      public void onCompleted(boolean success, Object extra) {
                                        if (success) {
                                          Toast.makeText(v.getContext(), "User blocked", Toast.LENGTH_SHORT).show();
                                        } else {
                                          Toast.makeText(v.getContext(), "Failed to block the user", Toast.LENGTH_SHORT).show();
                                        }
                                      }
                                    });
                                  }
                                })
                                .show();
                      } else if (id == 2) {   // report this comment
                        reportComment(comment, commentKey);
                      }
                    }
                  }
                });
                menu.showTitle(R.string.gallery_menu_comment_options);
                // Delete is offered to someone who did not write the comment only when the post is
                // theirs; otherwise the menu has just block and report, with report in red.
                if (myUid.equals(post.getEntryAuthorUID())) {     // If this comment is made for my post, allow deleting the comment
                  menu.addItem(0, "Delete comment", pos);
                }
                menu.addItem(1, "Block this user", pos);
                menu.addItem(2, R.color.red_text, "Report this comment", pos);
                menu.show();
              }
            }
          }
        }
      }
    };
    /**
     * Asks for a report reason. Each option's extra is a fixed reason string, which onItemClicked
     * passes to Manager.reportComment together with the post author's UID, the post key and the
     * comment key. Toasts use mMenu's context because no clicked view is at hand here.
     */
    private void reportComment(final GalleryComment comment, final String commentKey) {
      PopupMenu menu = PopupMenu.create(mMenu.getContext(), R.dimen.report_comment_reason_dlg_width, new PopupMenu.OnItemClickListener() {
        @Override
        public void onItemClicked(int id, Object extra) {
          Manager.getInstance().reportComment(mListener.getPost().getEntryAuthorUID(), mListener.getPostKey(), commentKey, (String) extra, new Manager.OnTaskCompletedListener() {
            @Override
            public void onCompleted(boolean success, Object extra) {
              if (success) {
                Toast.makeText(mMenu.getContext(), R.string.gallery_report_comment_success, Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(mMenu.getContext(), R.string.gallery_report_comment_failure, Toast.LENGTH_LONG).show();
              }
            }
          });
        }
      });
      menu.showTitle(R.string.gallery_menu_report_options);
      menu.addItem(0, mMenu.getResources().getString(R.string.gallery_report_option_inappropriate), "inappropriate");
      menu.addItem(1, mMenu.getResources().getString(R.string.gallery_report_option_harassment), "harassment");
      menu.addItem(2, mMenu.getResources().getString(R.string.gallery_report_option_threatening), "threatening");
      menu.show();
    }
  }

}
