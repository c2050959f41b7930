/*
 * Binds the dialog_notify_me layout's four texts and three buttons from an inflated view. bind is
 * the only way to get an instance: it looks each id up in a fixed order and throws on the first
 * one missing, so every public field is non-null once built.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;

/**
 * View binding of the layout dialog_notify_me.
 */
public final class DialogNotifyMeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView notifyMeTitle;
    @NonNull
    public final TextView notifyMeMessage;
    @NonNull
    public final TextView notifyMeRestriction;
    @NonNull
    public final TextView notifyMeAlarmNote;
    @NonNull
    public final Button notifyMeButton;
    @NonNull
    public final Button notifyMePremiumButton;
    @NonNull
    public final Button notifyMeNotNowButton;

    /**
     * Argument order follows the field order, and bind passes its short local names in that same
     * order.
     */
    private DialogNotifyMeBinding(@NonNull LinearLayout rootView, @NonNull TextView notifyMeTitle, @NonNull TextView notifyMeMessage, @NonNull TextView notifyMeRestriction, @NonNull TextView notifyMeAlarmNote, @NonNull Button notifyMeButton, @NonNull Button notifyMePremiumButton, @NonNull Button notifyMeNotNowButton) {
        this.rootView = rootView;
        this.notifyMeTitle = notifyMeTitle;
        this.notifyMeMessage = notifyMeMessage;
        this.notifyMeRestriction = notifyMeRestriction;
        this.notifyMeAlarmNote = notifyMeAlarmNote;
        this.notifyMeButton = notifyMeButton;
        this.notifyMePremiumButton = notifyMePremiumButton;
        this.notifyMeNotNowButton = notifyMeNotNowButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogNotifyMeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it pointing at the view that
        // failed.
        missingId: {
            // Lookup order decides which id is reported: with both notifyMeAlarmNote and
            // notifyMeNotNowButton absent, only notifyMeAlarmNote is named, and a second run is
            // needed to reveal the other.
            id = R.id.notifyMeTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.notifyMeMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.notifyMeRestriction;
            TextView restriction = ViewBindings.findChildViewById(rootView, id);
            if (restriction == null) break missingId;
            id = R.id.notifyMeAlarmNote;
            TextView alarmNote = ViewBindings.findChildViewById(rootView, id);
            if (alarmNote == null) break missingId;
            id = R.id.notifyMeButton;
            // The three buttons are looked up separately, so any one of them missing fails the
            // whole binding.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            id = R.id.notifyMePremiumButton;
            Button premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) break missingId;
            id = R.id.notifyMeNotNowButton;
            Button notNowButton = ViewBindings.findChildViewById(rootView, id);
            if (notNowButton == null) break missingId;
            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new DialogNotifyMeBinding((LinearLayout) rootView, title, message, restriction, alarmNote, button, premiumButton, notNowButton);
        }
        // Reached only via break, when id is the view that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
