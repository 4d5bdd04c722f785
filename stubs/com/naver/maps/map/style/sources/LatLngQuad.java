// Stand-in for the NAVER Map SDK's LatLngQuad (com.naver.maps.map.style.sources), which no
// registry serves: four corners of an image source, sent through a Parcel; its CREATOR is the
// SDK's own b_2.
package com.naver.maps.map.style.sources;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.maps.geometry.LatLng;

public class LatLngQuad implements Parcelable {
    public static final Parcelable.Creator<LatLngQuad> CREATOR = new b_2();

    public final LatLng topLeft;
    public final LatLng topRight;
    public final LatLng bottomRight;
    public final LatLng bottomLeft;

    public LatLngQuad(LatLng topLeft, LatLng topRight, LatLng bottomRight, LatLng bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /** Reads a quad written by writeToParcel. */
    static LatLngQuad b(Parcel in) {
        return new LatLngQuad(read(in), read(in), read(in), read(in));
    }

    private static LatLng read(Parcel in) {
        return new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (LatLng corner : new LatLng[] { topLeft, topRight, bottomRight, bottomLeft }) {
            out.writeDouble(corner.latitude);
            out.writeDouble(corner.longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
