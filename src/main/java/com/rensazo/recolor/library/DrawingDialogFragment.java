/*
 * Shows one colored picture in a dialog with two pages in the same layout. The main page lets the
 * user continue, start over, delete or open publishing, and the publish page posts the picture
 * with a comment. show() passes only the picture's base name and a publish-only flag, and onCreate
 * looks the picture up again in the Library singleton. gotoPage switches pages; opening the
 * publish page clears the limit, asks Manager for the last 24 hours of posts and redraws the quota
 * text when the answer arrives. publish() starts at most one Manager.PublishItemTask, which
 * onDismiss cancels. Back, cancel and a successful post either return to the main page or close
 * the dialog, depending on the publish-only flag.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.MaxSizeLayout;
import com.rensazo.recolor.util.UIHelpers;

import java.util.Locale;

public class DrawingDialogFragment extends DialogFragment {
    public static final String TAG = "DrawingDialogFragment";

    private static final String ARG_ITEM_KEY = "item";
    private static final String ARG_SHOW_PUBLISH_ONLY = "showPublishOnly";

    private static final int MAIN_PAGE = 0;
    private static final int PUBLISH_PAGE = 1;

    /**
     * Resolved from the base name argument; if the lookup yields null, onCreateView inflates the
     * layout but wires nothing.
     */
    private Library.ColoredPicture mItem;
    /**
     * Null while the 24-hour quota is being fetched; publish() refuses to run until it is set.
     */
    private Manager.PublishingLimit mLimit;

    private boolean mShowPublishOnly;

    /**
     * Non-null while an upload is in flight; publish() uses it to block a second upload.
     */
    private Manager.PublishItemTask mPublishTask;

    /**
     * item must be non-null because its base name is read here; the fragment is shown with an
     * empty tag.
     */
    public static void show(AppCompatActivity activity,
                            Library.ColoredPicture item,
                            boolean showPublishOnly) {
        DialogFragment newFragment = new DrawingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEM_KEY, item.getBaseName());
        bundle.putBoolean(ARG_SHOW_PUBLISH_ONLY, showPublishOnly);
        newFragment.setArguments(bundle);
        newFragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.drawing_dialog);
        Bundle bundle = getArguments();
        // Without arguments the dialog dismisses itself immediately.
        if (bundle != null && bundle.containsKey(ARG_ITEM_KEY)) {
            mItem = Library.getInstance().getColoredItemByBaseName(bundle.getString(ARG_ITEM_KEY));
            mShowPublishOnly = bundle.getBoolean(ARG_SHOW_PUBLISH_ONLY);
        } else {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int width = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        // Same width rule as the reward dialog: use full width when the dimension is wider than
        // the screen minus 100 px.
        if (width > getResources().getDisplayMetrics().widthPixels - 100) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the comment field
        // stays reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back closes the dialog in publish-only mode or when there is no view; otherwise it
        // returns from the publish page to the main page and closes only from the main page.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if (getView() == null) {
                    super.onBackPressed();
                } else if (mShowPublishOnly) {
                    super.onBackPressed();
                } else {
                    View publishPage = getView().findViewById(R.id.publish_page);
                    if (publishPage.getVisibility() == View.VISIBLE) {
                        gotoPage(MAIN_PAGE);
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        };

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels any upload still running and clears the field before the normal dismissal.
        if (mPublishTask != null) {
            mPublishTask.cancel();
            mPublishTask = null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_drawing_dialog, container, false);
        getDialog().setTitle("");
        getDialog().setCanceledOnTouchOutside(true);

        if (mItem != null) {
            ImageView art = (ImageView) v.findViewById(R.id.drawing_dlg_art);
            // Both art views, one on each page, load the same saved thumbnail without the cache.
            Ion.with(art.getContext())
                    .load(mItem.getThumbFile())
                    .noCache()
                    .withBitmap()
                    .intoImageView(art);

            art = (ImageView) v.findViewById(R.id.drawing_dlg_art2);
            Ion.with(art.getContext())
                    .load(mItem.getThumbFile())
                    .noCache()
                    .withBitmap()
                    .intoImageView(art);

            v.findViewById(R.id.drawing_dlg_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            v.findViewById(R.id.drawing_dlg_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scanned pictures start a fresh edit. Other pictures link their library item
                    // back to this colored picture and resume editing; the dialog closes only if
                    // startEditing reports success. The cast requires the host to be
                    // LibraryActivity.
                    if (mItem.mScanned) {
                        createNew();
                    } else {
                        mItem.getLibraryItem().mColored = mItem;
                        if (((LibraryActivity) getActivity()).startEditing(mItem.getLibraryItem(), false)) {
                            dismiss();
                        }
                    }
                }
            });

            // setup publish page
            final View mainPage = v.findViewById(R.id.main_page);
            final View publishPage = v.findViewById(R.id.publish_page);

            // Every dialog starts on the main page; publish-only mode switches pages after layout.
            mainPage.setVisibility(View.VISIBLE);
            publishPage.setVisibility(View.GONE);

            if (mShowPublishOnly) {
                // show publish page.
                mainPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() != null) {
                            View mainPage = getView().findViewById(R.id.main_page);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mainPage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                //noinspection deprecation
                                mainPage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            gotoPage(PUBLISH_PAGE);
                        }
                    }
                });
            }
            
            // configure main page
            v.findViewById(R.id.drawing_dlg_open_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the sign-in dialog opened instead, the attempt is logged and the dialog
                    // stays on the main page.
                    if (Manager.getInstance().showSignInDialog(getActivity())) {
                        // Sign in dialog is opened. Do not open publish page.
                        AnalyticsHelper.getInstance().logCommunity("submit_picture", "try_post");
                    } else {
                        gotoPage(PUBLISH_PAGE);
                    }
                }
            });

            // configure publish page
            v.findViewById(R.id.drawing_dlg_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In publish-only mode there is no main page to return to, so cancel closes
                    // the dialog.
                    if (mShowPublishOnly) {
                        dismiss();
                    } else {
                        gotoPage(MAIN_PAGE);
                    }
                }
            });
            v.findViewById(R.id.drawing_dlg_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish();
                }
            });

            // Hidden for scanned pictures, because Continue already starts a new edit for them.
            v.findViewById(R.id.drawing_dlg_create_new_btn).setVisibility(mItem.mScanned ? View.GONE : View.VISIBLE);
            v.findViewById(R.id.drawing_dlg_create_new_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNew();
                }
            });

            v.findViewById(R.id.drawing_dlg_delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });

            final EditText et = (EditText) v.findViewById(R.id.drawing_dlg_comment);
            // The field becomes focusable only after a tap; setEditTextFocus(false) turns that off
            // again when leaving the publish page or publishing.
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        setEditTextFocus(true);
                }
            });

            // Shows the soft keyboard when the comment field gains focus and hides it when focus
            // is lost, checking that the event comes from the field currently in the view.
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (getView() != null) {
                        EditText et = (EditText) getView().findViewById(R.id.drawing_dlg_comment);
                        if (v == et) {
                            if (hasFocus) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                            } else {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                            }
                        }
                    }
                }
            });

            // Hides the status bar while this dialog is shown.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        return v;
    }

    private void gotoPage(int page) {
        if (getView() != null) {
            View mainPage = getView().findViewById(R.id.main_page);
            View publishPage = getView().findViewById(R.id.publish_page);
            EditText et = (EditText) getView().findViewById(R.id.drawing_dlg_comment);

            if (page == MAIN_PAGE) {
                // Drops focus from the comment field, which also makes the focus listener hide the
                // keyboard.
                setEditTextFocus(false);
                mainPage.setVisibility(View.VISIBLE);
                publishPage.setVisibility(View.GONE);
            } else {
                // Clearing the limit shows the loading text and blocks publish() until the
                // callback stores a new value.
                mLimit = null;
                Manager.getInstance().getPublishedLast24h(
                        new Manager.OnTaskCompletedListener() {
                            @Override
                            public void onCompleted(boolean success, Object extra) {
                                mLimit = (Manager.PublishingLimit) extra;
                                if (getView() != null) {
                                    updatePublishPage(getView().findViewById(R.id.publish_page));
                                }
                            }
                        });
                // Draws the loading state now; the callback redraws with real numbers if the view
                // still exists.
                updatePublishPage(publishPage);
                // Each visit to the publish page starts with an empty comment.
                et.setText("");
                ((MaxSizeLayout) publishPage).setMaxHeight(mainPage.getHeight());
                mainPage.setVisibility(View.GONE);
                publishPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With 0 posts left, the first line turns red and shows the time until the next post is
     * available; with 3 left, it is black, shows the count, and the second line shows the posting
     * guideline.
     */
    private void updatePublishPage(View v) {
        TextView tv1 = (TextView) v.findViewById(R.id.first_line);
        TextView tv2 = (TextView) v.findViewById(R.id.second_line);

        if (mLimit == null) {
            tv1.setText("");
            tv2.setText(R.string.drawing_dlg_loading);
        } else {
            long postsLeft = mLimit.getPostsLeft();
            if (postsLeft <= 0) {
                long timeOfNextPost = mLimit.mTimeOfNextAvailable;
                tv1.setTextColor(getResources().getColor(R.color.red_text));
                tv1.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.drawing_dlg_no_posts_remaining),
                        postsLeft, UIHelpers.TimeAgoShort.DateDifference(timeOfNextPost)));
                tv2.setText("");
            } else {
                tv1.setTextColor(getResources().getColor(R.color.black_text));
                tv1.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.drawing_dlg_posts_remaining),
                        postsLeft));
                tv2.setText(R.string.drawing_dlg_posts_guideline);
            }
        }
    }

    /**
     * Switches the cursor, focusability and touch focusability together, and requests focus only
     * when enabling.
     */
    private void setEditTextFocus(boolean isFocused) {
        if (getView() != null) {
            EditText et = (EditText) getView().findViewById(R.id.drawing_dlg_comment);
            et.setCursorVisible(isFocused);
            et.setFocusable(isFocused);
            et.setFocusableInTouchMode(isFocused);
            if (isFocused) et.requestFocus();
        }
    }

    /**
     * Uses the application context, so no attached activity is needed to hide the keyboard.
     */
    private static void hideKeyBoard(EditText v) {
        InputMethodManager inManager =
                (InputMethodManager) RecolorApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Does nothing unless the view and picture exist, no upload is running, and the quota is
     * loaded with at least one post left; for example, a quota of 0 posts makes the button a
     * no-op.
     */
    private void publish() {
        if (getView() == null) return;
        if (mItem == null) return;
        if (mPublishTask != null) return;
        if (mLimit == null) return;
        if (mLimit.getPostsLeft() <= 0) return;

        setEditTextFocus(false);

        EditText et = (EditText) getView().findViewById(R.id.drawing_dlg_comment);
        mPublishTask = new Manager.PublishItemTask(
                mItem, et.getText().toString(),
                new Manager.OnTaskCompletedListener() {
                    @Override
                    public void onCompleted(boolean success, Object extra) {
                        // Clearing the task lets the next publish run. On success the quota is
                        // reset and the dialog closes or returns to the main page; on failure a
                        // toast is shown and the page stays open.
                        mPublishTask = null;
                        if (success) {
                            // success to upload pictures.
                            mLimit = null;
                            if (mShowPublishOnly) {
                                // The callback can arrive after the activity saved its state,
                                // where a plain dismiss() would throw.
                                dismissAllowingStateLoss();
                            } else {
                                gotoPage(MAIN_PAGE);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Failed to upload the picture.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        mPublishTask.execute(getActivity());
    }

    private void delete() {
        // Asks for confirmation first; only the right button deletes the picture from the Library
        // and closes the dialog, and the left button does nothing else.
        RecolorDialog.create(getContext())
                .setText(R.string.drawing_dlg_delete_confirm)
                .setLeftBtn(R.string.dialog_no, null)
                .setRightBtn(R.string.drawing_dlg_delete_ok,
                        R.color.blue_button, new RecolorDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                Library.getInstance().deleteColoredPicture(mItem);
                                dismiss();
                            }
                }).show();
    }

    /**
     * Starts a new edit of the same library item and closes the dialog only if LibraryActivity
     * reports that editing started.
     */
    private void createNew() {
        if (((LibraryActivity)getActivity()).startEditing(mItem.getLibraryItem(), true)) {
            dismiss();
        }
    }
}
