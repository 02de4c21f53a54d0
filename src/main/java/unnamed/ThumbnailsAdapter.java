/*
 * Binds a list of ThumbnailItem entries to item_filter rows: a thumbnail bitmap, a name label and
 * a click listener that passes the item's filter to a ThumbnailCallback. The holder looks the
 * views up once, and each bind fills them for the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixviria.oldapp.R;

import java.util.List;

/**
 * Adapter of the editor's filter strip: each item shows its thumbnail and name, and a tap hands the
 * item's filter to the listener.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.FilterViewHolder> {

    /**
     * Kept by reference; the adapter never calls notify itself, so whoever changes the list must
     * tell the RecyclerView.
     */
    public List<ThumbnailItem> items;
    public LayoutInflater inflater;
    public ThumbnailCallback listener;

    public ThumbnailsAdapter(List<ThumbnailItem> items, Context context, ThumbnailCallback listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only for layout params.
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Final so the click listener captures this item; every bind installs a new listener, so a
        // recycled holder never reports the filter of an earlier item.
        final ThumbnailItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.name.setText(item.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThumbnailClick(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder instead of on every bind.
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            name = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }
}
