package com.rensazo.recolor.data.activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.ApiRepoContext;
import unnamed.AppContext;
import com.rensazo.recolor.data.activity.NewsRepo;
import unnamed.NewsSource;

public abstract class NewsRepoKt {
    /**
     * A source counts as blank only when both title and URL are blank; either one having text
     * makes it non-blank.
     */
    public static final boolean isBlank(NewsSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return StringsKt.isBlank(receiver.title()) && StringsKt.isBlank(receiver.url());
    }

    public static final NewsRepo createNewsRepo(ApiRepoContext receiver, AppContext appCtx) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(appCtx, "appCtx");
        // The news repo is built from the app context's news and blog pages plus the shared HTTP
        // client and the event prefs of the API repos' context.
        return new WebNewsRepo(appCtx.getWebContentBaseUrl() + "/recolor-news", appCtx.getWebContentBaseUrl() + "/blog", receiver.getApiContext().getHttpClient(), receiver.getEventPrefs());
    }
}
