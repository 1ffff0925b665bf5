/*
 * Carries one ConnectionConfiguration plus a version and writes them as fields 2 and 3 of a headed
 * Parcel block. WearableCallbackStub takes this type for transaction code 2, the single-value
 * counterpart of the array form used for code 13.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ConnectionConfigData extends ParcelableBase
{
	public static final Parcelable.Creator<ConnectionConfigData> CREATOR = new SimpleParcelCreator(18);
    public final int version;
    public final ConnectionConfiguration configuration;
    
    public ConnectionConfigData(int version, ConnectionConfiguration configuration)
    {
        this.version = version;
        this.configuration = configuration;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, version);
        // The outer writeToParcel flags are forwarded so the nested configuration is written under
        // the same flags.
        ParcelWriter.writeParcelable(parcel, 3, configuration, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
