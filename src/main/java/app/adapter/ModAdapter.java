/*
 * Shows mod entries in a staggered grid, inserting a native ad slot into batches added with
 * insertMods and a trailing progress row while more data loads. A null entry in mods marks the
 * load-more row and a Mod with a null nama_mod marks the ad row. getItemViewType maps these to
 * types 0 and 2, onCreateViewHolder builds matching holders, and onBindViewHolder fills them and
 * makes both full span. Paging runs in a cycle: EndlessScrollListener calls loadMoreListener and
 * sets isLoading, then the caller adds rows through insertMods or appendMods, which remove any
 * marker and clear isLoading first.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mimikri.ads.sdk.format.NativeAdViewHolder;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.util.FormatUtils;
import utils.ItemAnimations;

import java.util.Date;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Holds three row types in one list: mod rows, a native ad row and a load-more row.
 * getItemViewType(position) tells them apart.
 */
public class ModAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Grid column count; onBindViewHolder also passes it to ItemAnimations.animate in the argument
   * where CategoryAdapter passes its animation style.
   */
  public int columns = 0;
  public int lastPosition = -1;
  public boolean animateEnabled = true;
  public Context context;
  public ModClickListener clickListener;
  public LoadMoreListener loadMoreListener;
  /**
   * True while a page request is pending; EndlessScrollListener and showLoadingMarker set it, and
   * removeLoadingMarkers clears it.
   */
  public boolean isLoading;
  /**
   * Held by reference; besides real mods it may hold null load-more markers and ad placeholder
   * entries.
   */
  public List<Mod> mods;

  public ModAdapter(Context context, RecyclerView recyclerView, List<Mod> wallpapers, int columns) {
     this.columns = columns;
     this.mods    = wallpapers;
     this.context = context;

    // The paging listener is attached only for a staggered grid, since it reads per-span positions
    // and onBindViewHolder casts to that manager's layout params.
    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
        StaggeredGridLayoutManager layoutManager =
                (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
          recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
    }
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // dragging: nothing to do
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            	// scroll stopped: nothing to do
            }
        }
    });

  }
  
  @Override
  public int getItemCount() {
    return mods.size();
  }

  @Override
     public int getItemViewType(int position) {
        // For mods [A, X, null] where X has a null nama_mod, the positions give types 1, 2 and 0.
        Mod wallpaper = mods.get(position);
        if (wallpaper != null) {
        if (wallpaper.nama_mod == null) {
                return 2;
            } else
                return 1;
        }
        return 0;
    }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      
       // The holder's class, not getItemViewType(position), picks the branch. Any holder that is
       // neither a ModViewHolder nor a NativeAdViewHolder is cast to LoadMoreViewHolder.
       if (holder instanceof ModViewHolder) {
        final Mod mod = mods.get(position);
        final ModViewHolder categViewHolder = (ModViewHolder) holder;
        categViewHolder.title.setText(mod.nama_mod);
        categViewHolder.categoryName.setText(mod.kategori_name);
        categViewHolder.totalViews.setText(FormatUtils.formatCount(mod.views));
        categViewHolder.totalDownloads.setText(FormatUtils.formatCount(mod.unduh));        
        categViewHolder.sizeText.setText(mod.size_mod);        
        
        // PrettyTime turns the parsed timestamp into a relative phrase measured from now.
        PrettyTime df = new PrettyTime();
        long timestamp = FormatUtils.parseDate(mod.last_update);
        String humanReadableTime = df.format(new Date(timestamp));
        categViewHolder.dateTime.setText(humanReadableTime);

        categViewHolder.dateLayout.setVisibility(View.VISIBLE);
        categViewHolder.viewCountLayout.setVisibility(View.VISIBLE);
        
        // image_url must be non-null; an empty one shows the bundled app drawable instead of a
        // network image.
        if(mod.image_url.isEmpty()) {
       Glide.with(this.context)
                .load(R.drawable.app)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_transparent)
                .into(categViewHolder.image);
        } else {
        // Spaces become %20 before loading, as with CategoryAdapter's image URL.
        RequestBuilder request =  Glide.with(this.context)
                .load(mod.image_url.replace(" ","%20"))
                .placeholder(R.drawable.ic_transparent)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
                     ((RequestBuilder) request.centerCrop())
                   .into(categViewHolder.image);
        }	

            // click listener
		categViewHolder.rippleLayout.setOnClickListener(new ClickDispatcher(this, mod, position));
            
            } else if (holder instanceof NativeAdViewHolder) {
       NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
       // Ad settings and the dark-theme flag are read fresh on every bind, so preference changes
       // show on the next rebind.
       AdsPref ads = new AdsPref(context);
       SharedPref sharedPref = new SharedPref(context);        

    nativeAdViewHolder.loadNativeAd(context,ads.getAdStatus(),ads.getNativeAdWallpaperList(),ads.getAdType(),ads.getAdBackup(),ads.getAdMobNativeId(),sharedPref.getIsDarkTheme(),true);            
            
            } else {
            ModAdapter.LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // Type 0 holders only show an indeterminate spinner and carry no data.
            loadMoreViewHolder.progressBar.setIndeterminate(true);    
            }

    View itemView = holder.itemView;
    // ini animasi set
    if (position > lastPosition) {
        int animationDelay = animateEnabled ? position : -1;
        ItemAnimations.animate(itemView, animationDelay, columns);
        lastPosition = position;
        }
            
        // Assumes the item's layout params are StaggeredGridLayoutManager.LayoutParams; under another
        // layout manager this cast throws. Types 0 and 2 span the full width, and type 1 does not.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if(getItemViewType(position) == 0 || getItemViewType(position) == 2)
            layoutParams.setFullSpan(true);
        else
            layoutParams.setFullSpan(false);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder =null;
    // Type 1 gets the compact mod row, 2 the medium native ad layout, and any other value the
    // load-more layout.
    if (viewType == 1) {
    View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_subkate_compact, parent, false);
        viewHolder= new ModViewHolder(view);
    } else if(viewType == 2) {
    View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_native_ad_medium, parent, false);
        viewHolder= new NativeAdViewHolder(view);                            
    } else
    {
    View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_load_more, parent, false);
        viewHolder= new LoadMoreViewHolder(view);
    }

   return viewHolder;
  }

   public void insertMods(List<Mod> wallpapers){
        // Markers are removed first, so the new rows follow the last real mod and position equals
        // the real item count.
        removeLoadingMarkers();
        int position = getItemCount();
        AdsPref ads = new AdsPref(context);  
       
        // Adds a new Mod() at getNativeAdIndex() inside the caller's list, which is changed in
        // place; index 4 with 10 new mods gives 11 rows, with the ad fifth. A batch smaller than
        // the index gets no ad, and a batch of exactly that size gets the ad last.
        if (wallpapers.size() >= ads.getNativeAdIndex()) {
            wallpapers.add(ads.getNativeAdIndex(),new Mod());
        }        
        Log.d("INSERT_DATA","2 columns");
        int sizeNew  = wallpapers.size();
        mods.addAll(wallpapers);
        // sizeNew counts the ad row too, so the notified range covers every added item.
        notifyItemRangeInserted(position,sizeNew);
    }
      
  /**
   * Like insertMods but adds the batch unchanged, with no ad row.
   */
  public void appendMods(List<Mod> wallpapers){
        removeLoadingMarkers();
        int position = getItemCount();
        int sizeNew  = wallpapers.size();
        mods.addAll(wallpapers);
        notifyItemRangeInserted(position,sizeNew);
    }

  /**
   * lastPosition is left as it was, so rows refilled at positions already animated appear without
   * animation.
   */
  public void clearMods(){ mods.clear(); notifyDataSetChanged(); }

  public void removeLoadingMarkers(){
        isLoading = false;
        // Each null found is removed and reported as a one-item removal at its index; [A, B, null]
        // drops index 2 and leaves [A, B].
        for(int i=0;i<getItemCount();i++)
            if(mods.get(i)==null) {
                mods.remove(i);
                notifyItemRangeRemoved(i,1);
            }
    }

  public void showLoadingMarker(){
        // An empty list gets no marker, so no spinner row appears before the first page.
        if(getItemCount()==0)return;
        // The null becomes type 0, a full-span load-more row at the end.
        mods.add(null);
        int position = getItemCount()-1;
        notifyItemRangeInserted(position,1);
        isLoading = true;
    }
  
  public static class ModViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public MaterialRippleLayout rippleLayout;
    public LinearLayout dateLayout, viewCountLayout;
    public TextView title, categoryName,totalViews,totalDownloads,dateTime, sizeText;

    public ModViewHolder(View v) {
      super(v);
      image           = (ImageView) v.findViewById(R.id.img);
      title           = (TextView) v.findViewById(R.id.judul);
      categoryName    = (TextView) v.findViewById(R.id.category_name);  
      totalViews      = (TextView) v.findViewById(R.id.total_views);
      totalDownloads  = (TextView) v.findViewById(R.id.total_unduh);      
      dateTime        = (TextView) v.findViewById(R.id.date_time);
      sizeText        = (TextView) v.findViewById(R.id.size_mod);
      dateLayout      = (LinearLayout) v.findViewById(R.id.lyt_date);
      viewCountLayout = (LinearLayout) v.findViewById(R.id.lyt_view_count);
      rippleLayout    = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
        }
  }
  
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadMoreViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.load_more);
        }} 
  
    public interface LoadMoreListener {
        void onLoadMore(int current_page);
    }

   public interface ModClickListener {
        void onModClick(View view, Mod obj, int pos);
    }


}
