/*
 * Binds a list of Kategori records to category cards in a RecyclerView. Each row shows the name,
 * description and subcategory total, loads the category image through Glide, animates the first
 * time its position is bound, and gets a ClickDispatcher that forwards taps to clickListener. The
 * list is held by reference as passed in, and clickListener is assigned by callers after
 * construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.models.Kategori;

import utils.ItemAnimations;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

  public int animationStyle = 0;
  /**
   * Highest position animated so far; -1 means none, so position 0 animates on its first bind.
   */
  public int lastPosition = -1;
  /**
   * When false, ItemAnimations.animate receives -1 instead of the position as its delay argument.
   */
  public boolean animateEnabled = true;
  public List<Kategori> categories;
  public Context context;

  public CategoryAdapter(Context context, List<Kategori> categories, int animationStyle) {
      this.animationStyle = animationStyle;
    this.categories = categories;
    this.context = context;
    }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final CategoryViewHolder categViewHolder = (CategoryViewHolder) holder;
    final Kategori kategori = categories.get(position);
    categViewHolder.nameView.setText(kategori.kategori_name);
    categViewHolder.desView.setText(kategori.kategori_des);
    // Set visible on every bind, because a recycled holder keeps whatever visibility its view had
    // before.
    categViewHolder.totalView.setVisibility(View.VISIBLE);
    categViewHolder.totalView.setText(kategori.total_subkate);

    // Spaces in the image name become %20 and every other character passes through unchanged. For
    // example, "bus 1.png" requests ".../category/bus%201.png". "bussid.media.url" points the media
    // host at another server, such as the stand-in in stubs/.
    RequestBuilder request = Glide.with(context)
         .load(System.getProperty("bussid.media.url", "http://media.example") + "/upload/category/" + kategori.kategori_image.replace(" ","%20"))
         .placeholder(R.drawable.ic_transparent)
         .thumbnail(0.3f)
         .diskCacheStrategy(DiskCacheStrategy.ALL);
    ((RequestBuilder) request.centerCrop())
          .into(categViewHolder.imageView);
                
    View itemView = categViewHolder.itemView;
         
    // Only positions above lastPosition animate, so rows already seen are shown without animation
    // when scrolled back to; after binding 0 to 5, a rebind of 3 skips this block.
    if (position > lastPosition) {
        int animationDelay = animateEnabled ? position : -1;
        ItemAnimations.animate(itemView, animationDelay, animationStyle);
        lastPosition = position;
        }
        
    // A new dispatcher is built on each bind so it captures this row's Kategori and position.
    categViewHolder.parentLayout.setOnClickListener(new ClickDispatcher(this, kategori, position));
    
    }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder =null;
    View itemview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_kategori2, parent, false);

  viewHolder = new CategoryViewHolder(itemview);
   return viewHolder;
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView desView;
    public TextView totalView;
    public ImageView imageView;
    public FrameLayout parentLayout;

    /**
     * Looks up the row views once per inflated item_kategori2 layout, so binding only sets values.
     */
    public CategoryViewHolder(View v) {
      super(v);
      nameView        = (TextView) v.findViewById(R.id.category_name);
      desView         = (TextView) v.findViewById(R.id.category_des);
      totalView       = (TextView) v.findViewById(R.id.total_wallpaper);
      imageView       = (ImageView) v.findViewById(R.id.category_image);
      CardView cardview = (CardView) v.findViewById(R.id.card_view);
      parentLayout    = (FrameLayout) v.findViewById(R.id.lyt_parent);
    }
  }

    public interface CategoryClickListener {
        void onCategoryClick(View view, Kategori obj, int pos);
    }

    /**
     * Null until a caller assigns it; ClickDispatcher checks for null, so taps are dropped while
     * it is unset.
     */
    public CategoryClickListener clickListener;


}
