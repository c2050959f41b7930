/*
 * Lists subscription products and, when credits are enabled, a row that unlocks one item for 10
 * credits instead. The arguments bundle supplies the canShowAds and canUseTokens flags and the
 * item key. updatePurchaseListView builds the rows from product details and the TokenManager
 * balance, and it runs from onCreateView, from onResume and from a local broadcast receiver that
 * is registered only between onResume and onPause. Tapping a product closes the dialog and starts
 * a purchase. Tapping past the products either asks for an ad to earn credits or spends credits
 * and reports RC_TOKEN_UNLOCK to the host LibraryActivity.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyprmx.mediate.HyprMediate;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.UIHelpers;

import java.util.Arrays;
import java.util.Map;

public class SubscriptionDialogFragment extends DialogFragment {
    public static final int RC_TOKEN_UNLOCK = 1604;
    public static final String TAG = "Subscription";
    /**
     * Static, so every instance shares it: show sets it and onDismiss clears it, which lets only
     * one subscription dialog show at a time.
     */
    private static boolean mIsShown = false;

    /**
     * Product ids in display order; list positions 0 to 2 map to these indexes when clicked.
     */
    final String[] mInapps = {"recolor.unlimited.weekly", "recolor.unlimited.monthly", "recolor.unlimited.yearly"};
    final String[] mTestInapps = {"android.test.purchased", "android.test.canceled", "android.test.refunded"};

    /**
     * Set to mInapps each time the list is built; the click handler indexes it with the row
     * position.
     */
    private String[] inapps;
    private boolean mCanShowAds;
    private boolean mCanUseTokens;

    private BroadcastReceiver receiver;

    @Override
    public void show(FragmentManager manager, String tag) {
        // A call while another instance is showing is ignored.
        if (!mIsShown) {
            super.show(manager, tag);
            mIsShown = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIsShown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
        // Arguments must be set before the fragment is created, because getBoolean is called on
        // the bundle without a null check; missing keys read as false.
        Bundle bundle = getArguments();
        mCanShowAds = bundle.getBoolean("canShowAds", false);
        mCanUseTokens = bundle.getBoolean("canUseTokens", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        int w = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int h = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        // The width falls back to full screen unless the dimension fits with 100 pixels to spare:
        // 900 on a 960-pixel-wide screen exceeds 860 and gives MATCH_PARENT. The height check has
        // no margin.
        if (w > getResources().getDisplayMetrics().widthPixels - 100) {
            w = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (h > getResources().getDisplayMetrics().heightPixels) {
            h = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getDialog().getWindow().setLayout(w, h);
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;

        updatePurchaseListView(getView());

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive " + intent);
                Log.d(TAG, "onReceive " + Thread.currentThread());
                String scheme = intent.getScheme();
                // Only the canShowAds scheme carries a flag; a credits broadcast just triggers the
                // rebuild below so that the new balance shows.
                if (scheme != null && intent.getScheme().equals("canShowAds")) {
                    mCanShowAds = intent.getBooleanExtra("canShow", false);
                }
                updatePurchaseListView(getView());
            }
        };
        // Matches ACTION_VIEW intents whose data scheme is credits or canShowAds, sent through
        // LocalBroadcastManager on the application context.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_VIEW);
        intentFilter.addDataScheme("credits");
        intentFilter.addDataScheme("canShowAds");
        LocalBroadcastManager.getInstance(RecolorApplication.getAppContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Undoes the registration made in onResume, so broadcasts rebuild the list only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(RecolorApplication.getAppContext()).unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With credits enabled the window starts out not focusable; onCreateView sets the same
        // flag again and adds the immersive handling on show.
        if (mCanUseTokens) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscription_dialog, container, false);

        getDialog().setTitle(R.string.title_subscription);
        getDialog().setCanceledOnTouchOutside(true);
        // The fragment's view is not yet set while onCreateView runs, so getView() is null in this
        // call and the credits header is filled by the rebuild in onResume.
        updatePurchaseListView(v);

        if (mCanUseTokens) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    UIHelpers.setDialogImmersive(getActivity(), getDialog());
                }
            });
        }

        return v;
    }

    protected void updatePurchaseListView(View v) {
        if (v != null) {
            ListView lv = (ListView) v.findViewById(R.id.subs_list);
            Log.d(TAG, "updatePurchaseListView " + lv);
            inapps = mInapps;

            final PurchaseManager.ProductResponse[] products = getProductResponses(inapps);
            // With 3 products the separator sits at position 3 and the credits row at position 4;
            // these positions exist only when the credits rows are appended below.
            final int separatorPosition = products.length;
            final int tokenPosition = products.length + 1;
            int myCreditsLeft = TokenManager.getInstance().getCredits();
            // The credits header is looked up in the fragment's own view rather than in v.
            if (getView() != null) {
                TextView creditsLeft = (TextView) getView().findViewById(R.id.button_mytokens);
                if (creditsLeft != null) {
                    creditsLeft.setText(String.format(getResources().getString(R.string.subscription_credit_text_format), myCreditsLeft));
                }
                View cont = getView().findViewById(R.id.subscription_dlg_credits_container);
                if (cont != null) {
                    cont.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            earnMoreCredits();
                        }
                    });
                }

                View plusCredits = getView().findViewById(R.id.plus_credits);
                // INVISIBLE rather than GONE keeps the plus sign's space in the header.
                if (mCanShowAds) {
                    if (plusCredits != null) {
                        plusCredits.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (plusCredits != null) {
                        plusCredits.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // The credits rows appear only when the arguments allow credits, and with ads off a
            // balance under 10 also hides them: 7 credits without ads hides them, while 7 credits
            // with ads shows the not-enough-credits row.
            boolean showCreditsOption = mCanUseTokens;
            // Without ads there is no way to earn more, so hide the credits option when too few are left
            if (!mCanShowAds && myCreditsLeft < 10) {
                showCreditsOption = false;
            }
            PurchaseManager.ProductResponse[] listItems;
            if (showCreditsOption) {
                // Arrays.copyOf pads the two extra slots with null; they are then filled with
                // blank placeholder products whose text comes from string resources in getView.
                listItems = Arrays.copyOf(products, products.length + 2);
                PurchaseManager.ProductResponse separatorProduct = new PurchaseManager.ProductResponse();
                separatorProduct.title = "";
                separatorProduct.price = "";
                listItems[separatorPosition] = separatorProduct; // Separator "or"
                PurchaseManager.ProductResponse tokenProduct = new PurchaseManager.ProductResponse();
                tokenProduct.title = "";
                tokenProduct.price = "";
                listItems[tokenPosition] = tokenProduct;       // Token
            } else {
                // Arrays.copyOf copies references, so the free-trial price set below also changes
                // the object in products[0].
                listItems = Arrays.copyOf(products, products.length);
            }
            // Show the free trial label instead of the price of the first product
            listItems[0].price = getResources().getString(R.string.free_trial);

            ListAdapter adapter = new ArrayAdapter<PurchaseManager.ProductResponse>(getActivity(), R.layout.subscription_dlg_list_item,
                    android.R.id.text1, listItems) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v;
                    // The credits row layout depends on the balance at draw time, which can differ
                    // from the balance read when the list was built.
                    if (position == tokenPosition) {
                        if (TokenManager.getInstance().getCredits() >= 10) {
                            v = getDialog().getLayoutInflater().inflate(R.layout.subscription_dlg_list_item_credits, parent, false);
                        } else {
                            v = getDialog().getLayoutInflater().inflate(R.layout.subscription_dlg_list_item_no_credits, parent, false);
                        }
                    } else if (position == separatorPosition) {
                        v = getDialog().getLayoutInflater().inflate(R.layout.subscription_dlg_or_divider, parent, false);
                    } else {
                        v = getDialog().getLayoutInflater().inflate(R.layout.subscription_dlg_list_item, parent, false);
                    }

                    TextView titleView = (TextView) v.findViewById(android.R.id.text1);
                    TextView subtitleView = (TextView) v.findViewById(android.R.id.text2);
                    ImageView view = (ImageView)v.findViewById(R.id.subscription_item_credit_glyph);
                    if (position == tokenPosition) {
                        if (TokenManager.getInstance().getCredits() >= 10) {
                            if (titleView != null) {
                                titleView.setText(getResources().getString(R.string.subscription_unlock_with_credits));
                            }
                            if (subtitleView != null) {
                                // The subtitle shows the fixed cost of 10 credits, the same price
                                // passed to TokenManager.buy on click.
                                subtitleView.setText(String.format(getResources().getString(R.string.subscription_credit_text_format), 10));
                            }
                        } else {
                            if (titleView != null) {
                                titleView.setText(getResources().getString(R.string.subscription_not_enough_credits));
                            }
                        }
                    } else if (position == separatorPosition) {
                        if (titleView != null) {
                            titleView.setText(getResources().getString(R.string.subscription_use_credits_div));
                        }
                    } else {
                        if (titleView != null) {
                            // Product rows show the title and price from the product details,
                            // except the first row, whose price was replaced by the free-trial
                            // label.
                            titleView.setText(getItem(position).title);
                        }
                        if (subtitleView != null) {
                            subtitleView.setText(getItem(position).price);
                        }
                    }

                    return v;
                }
            };

            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view,
                                        final int position, final long id) {

                    Log.d(TAG, "item click " + position);
                    // Positions 0 to 2 are products; any later position, the separator row
                    // included, takes the credits path.
                    if (position < inapps.length) {
                        // The dialog closes first, and the purchase starts in a task posted to the
                        // current thread's looper, after this click has been handled.
                        getDialog().dismiss();

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                PurchaseManager.getInstance().buy(getActivity(), inapps[position]);
                            }
                        });
                    } else {
                        Bundle bundle = getArguments();
                        // Below 10 credits the tap tries to earn more, which does nothing when ads
                        // are off.
                        if (TokenManager.getInstance().getCredits() < 10) {
                            earnMoreCredits();
                        } else {
                            Log.d(TAG, "unlock with token");
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Spends 10 credits and marks the item key from the arguments as
                            // bought; on success the host, which must be a LibraryActivity, gets
                            // RC_TOKEN_UNLOCK with RESULT_OK through a direct onActivityResult
                            // call.
                            if (TokenManager.getInstance().buy(bundle.getString("item"), 10)) {
                                ((LibraryActivity) getActivity()).onActivityResult(RC_TOKEN_UNLOCK, Activity.RESULT_OK,
                                        new Intent());
                            }
                        }
                    }
                }
            });
            lv.setHovered(false);
        }
    }

    @NonNull
    private PurchaseManager.ProductResponse[] getProductResponses(String[] inapp) {
        // Each result is looked up by id and stored at the same index as that id, so the array
        // follows the order of inapp, not the map's order.
        Map<String, PurchaseManager.ProductResponse> results = PurchaseManager.getInstance().requestProductDetails(inapp);

        PurchaseManager.ProductResponse[] response = new PurchaseManager.ProductResponse[inapp.length];
        for (int i = 0; i < inapp.length; i++) {
            response[i] = results.get(inapp[i]);
        }
        return response;
    }

    private void earnMoreCredits() {
        // The ad SDK is asked for an ad only when ads are allowed; otherwise nothing happens.
        if (mCanShowAds) {
            HyprMediate.getInstance().showAd();
        }
    }
}
