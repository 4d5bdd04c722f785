package com.naver.maps.map.style.sources;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for LatLngQuad. Reading a parcel is passed to LatLngQuad.b, and newArray
 * returns an array of the given size whose entries are null.
 */
final class b_2 implements Parcelable.Creator<LatLngQuad> {

    @Override
    public final LatLngQuad createFromParcel(Parcel in) {
        return a(in);
    }

    @Override
    public final LatLngQuad[] newArray(int size) {
        return a(size);
    }

    public LatLngQuad a(Parcel in) {
        return LatLngQuad.b(in);
    }

    public LatLngQuad[] a(int size) {
        return new LatLngQuad[size];
    }
}
