/*
 * Shows a news web page in a WebView with pull-to-refresh and a toolbar back button that steps
 * back through the WebView's history. The page is not loaded when the view is created. It loads
 * the first time the fragment becomes visible to the user, with a progress bar. The WebViewClient
 * stores each page's URL in mCurrentUrl, so refreshes and later loads fetch the page the user
 * navigated to rather than the start page. The back button belongs to the activity's toolbar. It
 * is shown only while the WebView can go back, and this is rechecked at page start, at page finish
 * and whenever the tab becomes visible.
 */
package com.rensazo.recolor.library;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rensazo.recolor.R;

public class GalleryActivityNewsFragment extends Fragment {
    /**
     * Starts at NEWS_PAGE and is overwritten on every page start and finish.
     */
    private String mCurrentUrl;
    private static final String NEWS_PAGE = "http://app-maker.example/news";
    /**
     * Makes sure the first load happens only once per fragment instance.
     */
    private boolean mWasProgressShown;

    public GalleryActivityNewsFragment() {
        mCurrentUrl = NEWS_PAGE;
        mWasProgressShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.gallery_fragment_news, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the visibility hint arrives before onCreateView, nothing loads and the flag stays
            // false, so the next visible hint performs the first load.
            if (getView() != null && !mWasProgressShown) {
                final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.activity_news_progress);
                progress.setVisibility(View.VISIBLE);
                mWasProgressShown = true;
                WebView webview = (WebView)getView().findViewById(R.id.activity_news_webview);
                webview.loadUrl(getUrl());
            }
            // Rechecked on every show because other tabs share this toolbar button; the
            // notifications tab hides it when it becomes visible.
            updateBackBtnState();
        }
    }

    private void initView(View view) {
        if (view != null) {
            WebView webview = (WebView)view.findViewById(R.id.activity_news_webview);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Recording the URL here makes pull-to-refresh reload the current page even
                    // before it finishes.
                    mCurrentUrl = url;
                    // hide the progress bar after a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.activity_news_progress);
                                progress.setVisibility(View.GONE);
                            }
                        }
                    }, 1000); // 1 second

                    updateBackBtnState();
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Stored again because the finished URL can differ from the started one, for
                    // example after a redirect.
                    mCurrentUrl = url;

                    if (getView() != null) {
                        final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.activity_news_progress);
                        progress.setVisibility(View.GONE);

                        final SwipeRefreshLayout srl = (SwipeRefreshLayout) getView().findViewById(R.id.activity_news_swiperefresh);
                        // Stops the pull-to-refresh indicator started by a swipe.
                        srl.setRefreshing(false);
                    }

                    updateBackBtnState();
                }
            });

            // Uses a hardware layer on API 19 (KITKAT) and above, and a software layer below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // LOAD_NO_CACHE makes every load, refresh included, fetch from the network.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setBuiltInZoomControls(true);
            // Keeps pinch-zoom but hides the on-screen zoom buttons.
            webview.getSettings().setDisplayZoomControls(false);
            webview.getSettings().setJavaScriptEnabled(true);

            final SwipeRefreshLayout srl = (SwipeRefreshLayout) view.findViewById(R.id.activity_news_swiperefresh);
            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (getView() != null) {
                        WebView webview = (WebView) getView().findViewById(R.id.activity_news_webview);
                        webview.loadUrl(getUrl());
                    }
                }
            });

            // The back button is looked up in the activity, not in this fragment's layout, so it
            // may be absent; in that case no click handler is attached.
            final View backBtn = getActivity().findViewById(R.id.activity_toolbar_back);
            if (backBtn != null) {
                backBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getView() != null) {
                            WebView webview = (WebView) getView().findViewById(R.id.activity_news_webview);
                            // goBack is called only when history exists, so a tap at the first
                            // page does nothing.
                            if (webview.canGoBack()) {
                                webview.goBack();
                            }
                        }
                    }
                });
            }

            updateBackBtnState();
        }
    }

    private void uninitView() {
        updateBackBtnState();
    }

    /**
     * Falls back to the start page if the WebView reported a null URL.
     */
    private String getUrl() {
        if (mCurrentUrl != null) {
            return mCurrentUrl;
        }

        return NEWS_PAGE;
    }

    private void updateBackBtnState() {
        if (getView() != null) {
            final View backBtn = getActivity().findViewById(R.id.activity_toolbar_back);

            WebView webview = (WebView) getView().findViewById(R.id.activity_news_webview);
            if (webview.canGoBack()) {
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.GONE);
            }
        }
    }
}
