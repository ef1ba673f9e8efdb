/*
 * Routes a click to one of four actions, chosen by which constructor built the listener: showing
 * the privacy policy dialog for an activity callback, reloading categories, retrying a page, or
 * showing the same dialog for a fragment callback. The kind code is fixed at construction, and
 * onClick casts target back to the matching type, so the two must always stay paired.
 */
package app.handlers;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.browse.CategoryFragment;
import app.browse.ModFragment;

import androidx.core.content.res.ResourcesCompat;

import com.zenrotia.bussimulator.indonesia.R;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Holds 0 to 3, set only by the constructors. Any value outside the listed cases falls to
     * default, which casts target as the app.browse callback.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingsCallback callback = (SettingsCallback) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(callback.activity);
                builder.setTitle(R.string.title_setting_privacy);
                // privacy_policy holds HTML text, which Html.fromHtml turns into styled spans for
                // the message.
                Spanned spanned = Html.fromHtml(callback.activity.settings.privacy_policy);
                builder.setMessage(spanned);
                // A null button listener just closes the dialog. show() must run before
                // findViewById, because the message view exists only once the dialog has been
                // built.
                builder.setPositiveButton(R.string.dialog_option_ok, null);
                ((TextView) builder.show().findViewById(android.R.id.message))
                        .setTypeface(ResourcesCompat.getFont(callback.activity.getApplicationContext(), R.font.custom_font));
                return;
            }
            // Kind 1 reloads the categories, and kind 2 reloads the fragment's failed page.
            case 1:
                ((CategoryFragment) target).loadCategories();
                return;
            case 2: {
                ModFragment fragment = (ModFragment) target;
                // Passes the fragment's own currentPage back to loadPage, so the same page number
                // is requested again.
                fragment.loadPage(fragment.currentPage);
                return;
            }
            // Reached for kind 3. It shows the same dialog as kind 0, but the context and settings
            // come from the callback's fragment, and requireContext throws if that fragment is not
            // attached.
            default: {
                app.browse.SettingsCallback callback = (app.browse.SettingsCallback) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.requireContext());
                builder.setTitle(R.string.title_setting_privacy);
                Spanned spanned = Html.fromHtml(callback.fragment.settings.privacy_policy);
                builder.setMessage(spanned);
                builder.setPositiveButton(R.string.dialog_option_ok, null);
                ((TextView) builder.show().findViewById(android.R.id.message))
                        .setTypeface(ResourcesCompat.getFont(callback.fragment.getContext(), R.font.custom_font));
            }
        }
    }

    /**
     * The overload picks the kind: the app.handlers SettingsCallback gets 0 and the app.browse
     * SettingsCallback gets 3.
     */
    public DialogClickListener(SettingsCallback target) {
        this.kind = 0;
        this.target = target;
    }

    public DialogClickListener(CategoryFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public DialogClickListener(ModFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public DialogClickListener(app.browse.SettingsCallback target) {
        this.kind = 3;
        this.target = target;
    }
}
