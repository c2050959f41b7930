/*
 * Watches edits to an EditText and decides whether inserted text goes on to SpanProcessor.
 * Processing is gated by the enabled flag and, unless restrictions are ignored, by SpanProcessor
 * being configured; beforeTextChanged and afterTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

final class RestrictedTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean ignoreRestrictions;
    private SpanProcessor.InitCallback delegate;
    private int maxLength = Integer.MAX_VALUE;
    private int lastChangeIndex = 0;
    private boolean enabled;

    RestrictedTextWatcher(EditText editText, boolean ignoreRestrictions) {
        this.editText = editText;
        this.ignoreRestrictions = ignoreRestrictions;
        this.enabled = true;
    }

    /**
     * When enabled with restrictions applied and SpanProcessor not configured, this returns true;
     * when enabled with ignoreRestrictions set, it always returns false.
     */
    private boolean shouldBlockEdit() {
        return !this.enabled || !this.ignoreRestrictions && !SpanProcessor.isConfigured();
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                SpanProcessor.get();
                throw null;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check before <= count passes only edits that did not shrink the text, so deleting
        // one character (before 1, count 0) is skipped.
        if (!this.editText.isInEditMode() && !this.shouldBlockEdit() && before <= count && s instanceof Spannable) {
            SpanProcessor.get();
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
