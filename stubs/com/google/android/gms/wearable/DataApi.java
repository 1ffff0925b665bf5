// Stand-in for Google Play services' DataApi (Wearable.DataApi): puts an item into the in-process data layer.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class DataApi {
    public interface DataItemResult {
        DataItem getDataItem();
    }

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        return client.enqueue(new PendingResult<DataItemResult>() {
            @Override
            protected void zaa() {
                DataItem item = Wearable.putItem(request);
                setResult(() -> item);
            }
        });
    }
}
