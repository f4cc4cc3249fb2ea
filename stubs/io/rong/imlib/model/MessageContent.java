// Stand-in for the RongCloud IM SDK (io.rong.*, not served): MessageContent, the base of every
// message body; bodies travel in intents, so they are Parcelable.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
