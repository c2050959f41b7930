/*
 * Builds the web view presenter from a dependency holder, which supplies its repository and
 * logger. A second overload uses mask bits to reset the campaign key and the time tracker to null
 * before it delegates to the first.
 */
package com.rensazo.recolor.app.webview;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.Intrinsics;
import unnamed.TimeTracker;
import unnamed.WebViewDependencies;

public abstract class WebViewPresenterKt {
    public static final Presenter createWebViewPresenter(WebViewDependencies receiver, String campaignKey, TimeTracker timeTracker) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return new WebViewPresenter(campaignKey, receiver.presenterRepo(), receiver.presenterLogger(), timeTracker);
    }

    // Applies the default arguments selected by the mask bits.
    public static Presenter createWebViewPresenter(WebViewDependencies receiver, String campaignKey, TimeTracker timeTracker, int mask, Object marker) {
        // Bit 1 clears campaignKey and bit 2 clears timeTracker, so mask 3 passes null for both
        // whatever the caller gave.
        if ((mask & 1) != 0) {
            campaignKey = null;
        }

        if ((mask & 2) != 0) {
            timeTracker = null;
        }

        return createWebViewPresenter(receiver, campaignKey, timeTracker);
    }
}
