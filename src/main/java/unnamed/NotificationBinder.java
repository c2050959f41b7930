/*
 * Binds gallery notification items to list rows. createViewHolder inflates one
 * NotificationItemBinding per row, and NotificationViewHolder.bind fills its timestamp, image and
 * message from a GalleryNotification, with the kind of NotificationAction choosing both the
 * message template and which of two image views is shown. NotificationStableIds derives each row's
 * stable id and string id from the notification's id, so the list can match items across updates.
 */
package unnamed;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder;
import com.rensazo.recolor.domain.model.Commented;
import com.rensazo.recolor.domain.model.Followed;
import com.rensazo.recolor.domain.model.GalleryNotification;
import com.rensazo.recolor.domain.model.Mentioned;
import com.rensazo.recolor.domain.model.NotificationAction;
import com.rensazo.recolor.domain.model.Warning;

import java.util.Arrays;

public final class NotificationBinder extends RvBinder {

    public NotificationBinder(ItemDecoration... decorations) {
        // The decorations array is copied before being handed to the base binder.
        super(Reflection.getOrCreateKotlinClass(Unit.class), NotificationBinder.NotificationStableIds.INSTANCE, Arrays.copyOf(decorations, decorations.length));
        Intrinsics.checkNotNullParameter(decorations, "decorations");
    }

    @Override
    public NotificationBinder.NotificationViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with the parent only for layout parameters and not attached, since the list
        // attaches the row itself.
        final NotificationItemBinding binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n        LayoutI\u2026nt,\n        false\n      )");
        return new NotificationBinder.NotificationViewHolder(binding);
    }

    /**
     * Holds one row's binding; every bind rewrites the timestamp, image and message, so nothing
     * from the previously bound item is kept there.
     */
    public static final class NotificationViewHolder extends BinderViewHolder {

        private final NotificationItemBinding binding;

        public NotificationViewHolder(NotificationItemBinding binding) {
            super(binding);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Chooses a string resource by action type and fills it with TextUtils.expandTemplate,
         * where ^1 becomes the display name and ^2 the action's text. Warning, Commented and
         * Mentioned supply a second value; Followed and any other action use the name only.
         */
        private final void bindMessage(GalleryNotification notification) {
            // The name is passed as a Spannable so any spans it carries stay in the expanded text.
            final Spannable name = SpanUtils.toSpannable(notification.getDisplayName());
            NotificationAction action = notification.getAction();
            NotificationItemBinding binding = this.binding;
            TextView messageText = binding.messageText;
            View root = binding.getRoot();
            CharSequence message;
            if (action instanceof Warning) {
                String template = root.getResources().getString(Strings.warningMessage);
                Intrinsics.checkNotNullExpressionValue(template, "resources.getString(id)");
                message = TextUtils.expandTemplate(template, name, ((Warning) action).getMessage());
            } else if (action instanceof Followed) {
                String template = root.getResources().getString(Strings.followedMessage);
                Intrinsics.checkNotNullExpressionValue(template, "resources.getString(id)");
                message = TextUtils.expandTemplate(template, name);
            } else if (action instanceof Commented) {
                String template = root.getResources().getString(Strings.commentedMessage);
                Intrinsics.checkNotNullExpressionValue(template, "resources.getString(id)");
                message = TextUtils.expandTemplate(template, name, ((Commented) action).getComment());
            } else if (action instanceof Mentioned) {
                String template = root.getResources().getString(Strings.mentionedMessage);
                Intrinsics.checkNotNullExpressionValue(template, "resources.getString(id)");
                message = TextUtils.expandTemplate(template, name, ((Mentioned) action).getMention());
            } else {
                String template = root.getResources().getString(Strings.genericMessage);
                Intrinsics.checkNotNullExpressionValue(template, "resources.getString(id)");
                message = TextUtils.expandTemplate(template, name);
            }
            messageText.setText(message);
        }

        private final void bindTimestamp(long timestamp) {
            // 86400000 ms is one day, the minimum resolution, so the text never counts in hours or
            // minutes.
            this.binding.timestampText.setText(DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), 86400000L));
        }

        /**
         * Loads the notification's image URL into one of two views: Warning and Followed actions
         * show it in entryUserImage with the user placeholder, every other action in
         * entryPostImage. Visibility 8 is View.GONE and 0 is View.VISIBLE.
         */
        private final void bindImage(GalleryNotification notification) {
            NotificationAction action = notification.getAction();
            ConstraintLayout root = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            com.bumptech.glide.g requestManager = ContextUtilsKt.getGlideRequestManager(root);
            // Without a request manager or request builder nothing is loaded and both views keep
            // their current visibility.
            if (requestManager != null) {
                com.bumptech.glide.f requestBuilder = requestManager.t(notification.getImageUrl());
                if (requestBuilder != null) {
                    View image;
                    NotificationItemBinding binding = this.binding;
                    if (!(action instanceof Warning) && !(action instanceof Followed)) {
                        image = binding.entryUserImage;
                        Intrinsics.checkNotNullExpressionValue(image, "entryUserImage");
                        // Visibility is only set when it differs, so an unchanged view is not
                        // touched again.
                        if (image.getVisibility() != 8) {
                            image.setVisibility(8);
                        }

                        image = binding.entryPostImage;
                        Intrinsics.checkNotNullExpressionValue(image, "entryPostImage");
                        if (image.getVisibility() != 0) {
                            image.setVisibility(0);
                        }

                        ((com.bumptech.glide.f) requestBuilder.c()).z0(binding.entryPostImage);
                    } else {
                        image = binding.entryPostImage;
                        Intrinsics.checkNotNullExpressionValue(image, "entryPostImage");
                        if (image.getVisibility() != 8) {
                            image.setVisibility(8);
                        }

                        image = binding.entryUserImage;
                        Intrinsics.checkNotNullExpressionValue(image, "entryUserImage");
                        if (image.getVisibility() != 0) {
                            image.setVisibility(0);
                        }

                        // The user image request uses Drawables.userPlaceholder for two
                        // placeholder options before further options are applied.
                        com.bumptech.glide.f circleRequest = requestBuilder.a(((RequestOptions) ((RequestOptions) new RequestOptions().i(Drawables.userPlaceholder)).X(Drawables.userPlaceholder)).d());
                        Intrinsics.checkNotNullExpressionValue(circleRequest, "apply(\n    RequestOption\u2026)\n      .circleCrop()\n  )");
                        circleRequest.z0(binding.entryUserImage);
                    }
                }
            }

        }

        /**
         * Sets the timestamp first, then the image, then the message; each step reads only its own
         * part of item.
         */
        @Override
        public void bind(GalleryNotification item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.bindTimestamp(item.getTimestamp());
            this.bindImage(item);
            this.bindMessage(item);
        }

    }

    /**
     * Single shared provider of ids for notification rows.
     */
    public static final class NotificationStableIds implements StableIdProvider<GalleryNotification> {
        public static final NotificationBinder.NotificationStableIds INSTANCE = new NotificationBinder.NotificationStableIds();

        private NotificationStableIds() {
        }

        @Override
        public long getStableId(GalleryNotification item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The string id's hashCode widened to long, so the same id string always gives the
            // same stable id.
            return (long) item.getId().hashCode();
        }

        @Override
        public String getId(GalleryNotification item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return item.getId();
        }

    }
}
