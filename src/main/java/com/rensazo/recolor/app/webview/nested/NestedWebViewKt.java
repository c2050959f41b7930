package com.rensazo.recolor.app.webview.nested;

import com.rensazo.recolor.app.util.arch.ArchUi;
import com.rensazo.recolor.app.webview.WebViewIntent;

import java.util.List;

import unnamed.AppContext;
import unnamed.Intrinsics;
import unnamed.ListFactory;
import unnamed.NestedWebviewBinding;
import unnamed.StringsKt;

import kotlin.Unit;

public abstract class NestedWebViewKt {
    public static final ArchUi<WebViewIntent, Unit> createNestedWebViewUi(AppContext appContext, String url, NestedWebviewBinding viewBinding) {
        Intrinsics.checkNotNullParameter(appContext, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        return new NestedWebViewUi(appContext.getWebContentBaseUrl(), url, viewBinding);
    }

    public static final List<String> urlVariants(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        List<String> variants;
        if (StringsKt.startsWith$default(baseUrl, "https://www.", false, 2, null)) {
            variants = ListFactory.listOf(new String[]{baseUrl, StringsKt.replace$default(baseUrl, "https://www.", "https://", false, 4, null)});
        } else {
            variants = ListFactory.listOf(new String[]{baseUrl, StringsKt.replace$default(baseUrl, "https://", "https://www.", false, 4, null)});
        }

        return variants;
    }
}
