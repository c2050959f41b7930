/*
 * Shows a post's comments in a dialog that fills the screen on phones and is a fixed-width panel
 * on the right edge on tablets. show() stores the post and its id in static fields before the
 * fragment exists, onCreateView hands them to the GalleryCommentView, and onCreate dismisses the
 * dialog if either is null. The comment view is initialised in onResume and released in onPause,
 * so it is active only while the dialog is resumed.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryCommentDialogFragment extends DialogFragment {
  /**
   * Static so show() can pass the post without using the arguments Bundle, which stays empty;
   * every instance shares these values and the next show() overwrites them.
   */
  private static GalleryPost mPost;
  private static String mPostId;

  public static void show(AppCompatActivity activity, GalleryPost post, String postId) {
    mPost = post;
    mPostId = postId;
    DialogFragment newFragment = new GalleryCommentDialogFragment();
    Bundle bundle = new Bundle();
    newFragment.setArguments(bundle);
    newFragment.show(activity.getSupportFragmentManager(), "");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NO_TITLE, R.style.comments_dialog);

    // Sanity check
    if (mPostId==null || mPost==null) {
      dismiss();      // close the dialog
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // -1 is MATCH_PARENT, so phones get full width and height; tablets replace only the width with
    // a fixed dimension.
    int w=-1, h=-1;
    if (RecolorApplication.isTablet()) {
      w = getResources().getDimensionPixelSize(R.dimen.comments_dialog_width);
    }
    getDialog().getWindow().setLayout(w, h);
    getDialog().getWindow().getAttributes().dimAmount = 0.85f;
    // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment input stays on
    // screen.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    if (getView()!=null) {
      GalleryCommentView pv = getView().findViewById(R.id.gallery_comment_view);
      pv.initView();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (getView()!=null) {
      GalleryCommentView pv = getView().findViewById(R.id.gallery_comment_view);
      pv.uninitView();
    }
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog d = new Dialog(getActivity(), getTheme()){

      // Back first leaves comment edit mode if it is active; only a later press closes the dialog.
      @Override
      public void onBackPressed() {
        GalleryCommentView pv = findViewById(R.id.gallery_comment_view);
        if (pv!=null && pv.isEditingComment()) {
          pv.setEditMode(false);
        } else {
          super.onBackPressed();
        }
      }
    };

    if (RecolorApplication.isTablet()) {
      // anchor the dialog to the right edge
      Window window = d.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.gravity = Gravity.RIGHT;
      window.setAttributes(wlp);
    }

    // The window is non-focusable from creation; immersive mode is applied afterwards by the
    // OnShowListener set in onCreateView.
    d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    return d;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.gallery_comments_view, container, false);
    getDialog().setTitle("");
    getDialog().setCanceledOnTouchOutside(true);

    GalleryCommentView pv = v.findViewById(R.id.gallery_comment_view);
    pv.setPost(mPostId, mPost);
    v.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });


    getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // Make the dialog immersive with respect to the activity below
        UIHelpers.setDialogImmersive(getActivity(), getDialog());
      }
    });

    return v;
  }
}
