/*
 * Pairs a Status with a NodeResult as an ApiResult; the constructor only accepts a NodeSet, which
 * is kept as the NodeResult, and getStatus returns the stored Status.
 */
package app.parcel;

import api.ApiResult;

import com.google.android.gms.common.api.Status;

import wearableapi.NodeResult;

public final class StatusResult
        implements ApiResult
{
    public final Status status;
    public final NodeResult result;

    public StatusResult(Status status, NodeSet result)
    {
        this.status = status;
        this.result = result;
    }

    @Override
    public final Status getStatus()
    {
        return this.status;
    }
}
