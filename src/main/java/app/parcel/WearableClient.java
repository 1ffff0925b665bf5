/*
 * Builds an ApiClient for the wearable API with the default options and the given settings. The
 * activity constructor passes the activity as both of the first two super arguments and always
 * creates an EntryCache. The context constructor creates one unless variant is 2.
 */
package app.parcel;

import android.content.Context;

import api.ApiClient;
import api.ApiSettings;
import cachestore.EntryCache;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallBaseActivity;
import wearableapi.WearableApi;
import wearableapi.WearableOptions;

public final class WearableClient
        extends ApiClient
{
    /**
     * Typed as Object and may be null, so users must check and cast before use.
     */
    public final Object cache;

    public WearableClient(Context context, ApiSettings settings, int variant)
    {
        super(context, WearableApi.API, WearableOptions.DEFAULT, settings);
        // Variant 2 leaves the cache unset.
        this.cache = variant != 2 ? new EntryCache() : null;
    }

    public WearableClient(WaterfallBaseActivity activity, ApiSettings settings)
    {
        super(activity, activity, WearableApi.API, WearableOptions.DEFAULT, settings);
        this.cache = new EntryCache();
    }
}
