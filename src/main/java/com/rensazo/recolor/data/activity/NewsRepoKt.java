package com.rensazo.recolor.data.activity;

import unnamed.AppContext;
import unnamed.AppContextExtensions;
import unnamed.DataDependencies;
import unnamed.Intrinsics;
import com.rensazo.recolor.data.activity.NewsRepo;
import unnamed.NewsSource;
import unnamed.StringsKt;

public abstract class NewsRepoKt {
    /**
     * A source counts as blank only when both title and URL are blank; either one having text
     * makes it non-blank.
     */
    public static final boolean isBlank(NewsSource receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return StringsKt.isBlank(receiver.title()) && StringsKt.isBlank(receiver.url());
    }

    public static final NewsRepo createNewsRepo(DataDependencies receiver, AppContext appCtx) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(appCtx, "appCtx");
        // The news repo is built from the app context's storage and locale plus the shared HTTP
        // client and dispatcher from the data dependencies.
        return new WebNewsRepo(AppContextExtensions.storage(appCtx), AppContextExtensions.locale(appCtx), receiver.network().httpClient(), receiver.dispatcher());
    }
}
