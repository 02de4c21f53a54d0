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
public class vr extends RecyclerView.Adapter<vr.FilterViewHolder> {

    public List<gh0> items;
    public LayoutInflater inflater;
    public wr listener;

    public vr(List<gh0> items, Context context, wr listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        final gh0 item = items.get(position);
        holder.thumbnail.setImageBitmap(item.b);
        holder.name.setText(item.a);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.c(item.c);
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
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            name = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }
}
