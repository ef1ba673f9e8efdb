package app.handlers;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.browse.CategoryFragment;
import app.browse.ModFragment;
import app.browse.SettingsFragmentCallback;

import fonts.FontUtil;

import com.zenrotia.bussimulator.indonesia.R;

/**
 * One listener for four target types. The constructor that is used fixes kind, and onClick casts
 * target back to the matching type. A new constructor needs its own case, or the default cast
 * fails.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingsCallback callback = (SettingsCallback) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(callback.activity);
                builder.setTitle(R.string.title_setting_privacy);
                // privacy_policy is rendered as HTML markup, not plain text.
                Spanned spanned = Html.fromHtml(callback.activity.appConfig.privacy_policy);
                builder.setMessage(spanned);
                // A null listener just closes the dialog. The font is set after show(), because
                // the dialog's message view is only available once it has been shown.
                builder.setPositiveButton(R.string.dialog_option_ok, null);
                ((TextView) builder.show().findViewById(android.R.id.message))
                        .setTypeface(FontUtil.getFont(callback.activity.getApplicationContext(), R.font.custom_font));
                return;
            }
            // Kind 1 reloads the categories, and kind 2 reruns the fragment's last query.
            case 1:
                ((CategoryFragment) target).refreshCategories();
                return;
            case 2: {
                ModFragment fragment = (ModFragment) target;
                fragment.loadMods(fragment.lastQuery);
                return;
            }
            // Only kind 3 reaches this case. It builds the same privacy dialog as kind 0, but
            // takes its context and config from the fragment.
            default: {
                SettingsFragmentCallback callback = (SettingsFragmentCallback) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.R());
                builder.setTitle(R.string.title_setting_privacy);
                Spanned spanned = Html.fromHtml(callback.fragment.appConfig.privacy_policy);
                builder.setMessage(spanned);
                builder.setPositiveButton(R.string.dialog_option_ok, null);
                ((TextView) builder.show().findViewById(android.R.id.message))
                        .setTypeface(FontUtil.getFont(callback.fragment.g(), R.font.custom_font));
            }
        }
    }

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

    public DialogClickListener(SettingsFragmentCallback target) {
        this.kind = 3;
        this.target = target;
    }
}
