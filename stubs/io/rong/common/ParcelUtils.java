// Stand-in for the RongCloud IM SDK (io.rong.*, not served): ParcelUtils, writing and reading one
// Parcelable value with a null marker, as Resource calls it.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static void writeToParcel(Parcel dest, Parcelable value) {
        dest.writeParcelable(value, 0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return (T) in.readParcelable(cls.getClassLoader());
    }
}
