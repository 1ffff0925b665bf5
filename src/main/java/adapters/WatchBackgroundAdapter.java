/*
 * Backs the picker's face list, where items holds asset folder paths plus a trailing "null",
 * selectedItem marks the highlighted row, and subscribed picks the image of the "more" tile.
 * Callers replace the list with setItems and the highlight with setSelectedItem, and each call
 * redraws every row. Binding reads each face's preview.png from the assets and gives face rows a
 * WaterfallClickListener with code 1.
 */
package adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.WaterfallClickListener;

import callbacks.BackgroundSelectListener;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal face list. Each item is a face's asset folder; the trailing "null" item is drawn
 * as a "more" tile that takes no clicks.
 */
public final class WatchBackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
    public final WaterfallSelectWatchBGActivity activity;
    public BackgroundSelectListener onItemSelected;
    public boolean subscribed;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    public List<String> items = new ArrayList<>();
    public String selectedItem;

    public WatchBackgroundAdapter(WaterfallSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<String> list) {
        // The list is copied, so later changes to the caller's list, such as fillSelection
        // clearing and refilling a selection, reach the adapter only through another setItems
        // call.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setSelectedItem(String item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_watch_background, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        String item = items.get(position);
        // The highlight follows the face string, not the position, and a null selectedItem
        // highlights no row.
        holder.itemView.setSelected(item.equals(selectedItem));
        if ("null".equals(item)) {
            holder.previewImage.setImageResource(subscribed ? R.drawable.more_faces : R.drawable.more_faces_locked);
            // Row views are recycled, so a view that showed a face before would otherwise keep
            // that face's click listener on the "more" tile.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // A face folder without preview.png makes open throw, and the IOException is rethrown
        // unchecked out of the bind.
        try (InputStream in = activity.getAssets().open(item + "/preview.png")) {
            holder.previewImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        holder.itemView.setOnClickListener(new WaterfallClickListener(this, 1, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
