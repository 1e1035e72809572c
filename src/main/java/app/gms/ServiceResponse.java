/*
 * Writes a broker response into a Parcel as numbered fields between the start and end calls on
 * J1_2: extras as field 1, items as 2, version as 3 and params as 4.
 */
package app.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.J1_2;

import connection.ServiceItem;
import parcel.ParcelableBase;

public final class ServiceResponse extends ParcelableBase {

    public int version;
    public ServiceItem[] items;
    public ConnectionConfig params;
    public Bundle extras;

    public static final Parcelable.Creator<ServiceResponse> CREATOR = new com.google.android.material.datepicker.d_2(7);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int startPos = J1_2.H(dest, 20293);

        J1_2.x(dest, 1, this.extras);
        J1_2.F(dest, 2, this.items, flags);

        // Unlike the other fields, version is written by hand through writeInt, right after its
        // own header call for field 3.
        int version = this.version;
        J1_2.O(dest, 3, 4);
        dest.writeInt(version);

        J1_2.B(dest, 4, this.params, flags);

        J1_2.L(dest, startPos);
    }
}
