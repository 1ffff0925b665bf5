package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;

/** One row of the face list: the face's preview image. */
public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;

    public BackgroundViewHolder(View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.previewImage);
    }
}
