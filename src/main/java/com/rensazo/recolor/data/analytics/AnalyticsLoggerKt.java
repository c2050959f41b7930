/*
 * Builds the composite analytics logger from a dependency holder's scope and repositories, plus an
 * analytics logger and an app-events logger. The masked overload creates either logger from the
 * context when its bit is set, then delegates.
 */
package com.rensazo.recolor.data.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.rensazo.recolor.data.analytics.AnalyticsLogger;
import unnamed.Intrinsics;
import unnamed.LoggerDependencies;

public abstract class AnalyticsLoggerKt {
    public static final AnalyticsLogger createCompositeLogger(LoggerDependencies receiver, Context context, FirebaseAnalytics firebaseAnalytics, AppEventsLogger facebookLogger) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(facebookLogger, "facebookLogger");
        // Every repository and the scope are read from the holder at call time and passed directly
        // to the logger.
        return new CompositeLogger(firebaseAnalytics, facebookLogger, context, receiver.scope(), receiver.userRepo(), receiver.settingsRepo(), receiver.billingRepo(), receiver.consentRepo(), receiver.attributionRepo());
    }

    // Applies the default arguments selected by the mask bits.
    public static AnalyticsLogger createCompositeLogger(LoggerDependencies receiver, Context context, FirebaseAnalytics firebaseAnalytics, AppEventsLogger facebookLogger, int mask, Object marker) {
        // Bit 2 replaces firebaseAnalytics with the context's shared instance, and bit 4 replaces
        // facebookLogger with a new logger, so mask 6 builds both. Bit 1 is never tested, so the
        // context is always used as passed.
        if ((mask & 2) != 0) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(context)");
        }

        if ((mask & 4) != 0) {
            facebookLogger = AppEventsLogger.Companion.newLogger(context);
        }

        return createCompositeLogger(receiver, context, firebaseAnalytics, facebookLogger);
    }
}
