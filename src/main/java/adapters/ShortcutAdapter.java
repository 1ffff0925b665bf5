package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;

/**
 * The shortcut action names for the four corner dropdowns. Its filter always offers every name, so
 * the text a dropdown shows never hides choices; one instance serves all four dropdowns.
 */
public final class ShortcutAdapter extends ArrayAdapter<String> {
    private final String[] names;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = names;
            results.count = names.length;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public ShortcutAdapter(Context context, String[] names) {
        super(context, R.layout.item_shortcut, names);
        this.names = names;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
