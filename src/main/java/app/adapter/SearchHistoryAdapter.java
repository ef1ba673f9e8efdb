/*
 * Keeps recent search queries as a JSON string array in the PREF_RECENT_SEARCH preferences and
 * lists them newest first. loadHistory decodes the array with Gson, addSearchHistory moves or
 * appends a query to the end and writes the array back, and the constructor reverses a loaded copy
 * for display. Each row's tap is handled by a ClickDispatcher built with its query.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotia.bussimulator.indonesia.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

  public SharedPreferences prefs;
  /**
   * Snapshot taken at construction, newest first. addSearchHistory does not update it, so new
   * queries appear only in an adapter created later.
   */
  public List<String> history;

  public SearchHistoryAdapter(Context context) {
    this.prefs = context.getSharedPreferences(
        "PREF_RECENT_SEARCH", Context.MODE_PRIVATE);
    this.history = loadHistory();
    // Storage keeps the oldest first, so reversing puts the latest query at position 0; stored [a,
    // b, c] shows as c, b, a.
    Collections.reverse(history);
  }

  @Override
  public int getItemCount() {
    return history.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final SearchHistoryViewHolder h = (SearchHistoryViewHolder) holder;
    String query = history.get(position);
    h.titleView.setText(query);
    h.parentLayout.setOnClickListener(new ClickDispatcher(this, query, position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_suggestion, parent, false);
    SearchHistoryViewHolder vh = new SearchHistoryViewHolder(v);
    return vh;
  }

  public final List<String> loadHistory() {
    String json = prefs.getString("_SEARCH_HISTORY_KEY", "");
    // A missing key returns the default value, which gives a new empty list.
    if (json.equals(""))
      return new ArrayList<>();
    else {
      // requireNonNull throws if the stored text decodes to null, such as the JSON literal null.
      return Objects.requireNonNull(new Gson().<List<String>>fromJson(json, new SearchHistoryToken().getType()));
    }
  }

  /**
   * Stores query as the newest entry; an earlier entry of the same query is dropped.
   */
  public final void addSearchHistory(String query) {
    List<String> stored = loadHistory();
    // Removing first keeps a repeated query from appearing twice: stored [a, b, c] plus a becomes
    // [b, c, a].
    stored.remove(query);
    stored.add(query);
    prefs.edit().putString("_SEARCH_HISTORY_KEY", new Gson().toJson(stored)).apply();
  }

          public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parentLayout;
        public TextView titleView;

        public SearchHistoryViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.title);
        parentLayout = (LinearLayout) v.findViewById(R.id.lyt_parent);
    }}

              /**
               * Subclassing TypeToken captures List<String> as the type Gson decodes into.
               */
              public class SearchHistoryToken extends TypeToken<List<String>> implements Serializable {
	}

    public interface SearchHistoryClickListener {
    }

    /**
     * ClickDispatcher casts this to SearchAdapterListener, so it must be set to one before any row is
     * clicked.
     */
    public SearchHistoryClickListener listener;


}
