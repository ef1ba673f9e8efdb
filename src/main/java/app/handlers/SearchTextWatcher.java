/*
 * Watches the search field's text and, on each change, refocuses the field and toggles the soft
 * keyboard through InputMethodManager. The before and after callbacks do nothing.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;

import java.util.Objects;

public class SearchTextWatcher implements TextWatcher {
   public final ActivitySearch search;

   public SearchTextWatcher(ActivitySearch search) {
      this.search = search;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      ActivitySearch search = this.search;
      Objects.requireNonNull(search);
      search.searchField.requestFocus();
      InputMethodManager inputMethodManager = (InputMethodManager)search.getSystemService("input_method");
      // toggleSoftInput flips the keyboard's current state, so each text change toggles it rather
      // than forcing it to stay open.
      inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
   }
}
