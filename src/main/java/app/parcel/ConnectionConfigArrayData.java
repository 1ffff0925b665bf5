/*
 * Wraps a version and an array of ConnectionConfiguration objects for a Parcel, writing them as
 * fields 2 and 3 between a header begin and finish. WearableCallbackStub takes this type with its
 * CREATOR for transaction code 13.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ConnectionConfigArrayData extends ParcelableBase
{
	public static final Parcelable.Creator<ConnectionConfigArrayData> CREATOR = new SimpleParcelCreator(19);
    public final int version;
    public final ConnectionConfiguration[] configurations;
    
    public ConnectionConfigArrayData(int version, ConnectionConfiguration[] configurations)
    {
        this.version = version;
        this.configurations = configurations;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, version);
        // The flags argument of writeToParcel is passed through unchanged, so each array element
        // is written under the same Parcelable flags as its container.
        ParcelWriter.writeTypedArray(parcel, 3, configurations, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
