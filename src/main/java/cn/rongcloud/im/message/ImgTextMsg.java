/*
 * Message content holding a title, an address and a latitude/longitude pair, made Parcelable so it
 * can be passed between components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package cn.rongcloud.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/**
 * 图文位置消息：标题、地址及经纬度
 */
public class ImgTextMsg extends MessageContent {

    private String title;
    private String address;
    private double lat;
    private double lng;

    public ImgTextMsg(String title, String address, double lat, double lng) {
        this.title = title;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads title, address, lat and lng in exactly the order writeToParcel writes them. Swapping
     * any two reads would mix up the strings or misread the doubles.
     */
    protected ImgTextMsg(Parcel in) {
        title = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    /**
     * Parcelable lookup hook. createFromParcel delegates to the protected constructor, and
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<ImgTextMsg> CREATOR = new Parcelable.Creator<ImgTextMsg>() {
        @Override
        public ImgTextMsg createFromParcel(Parcel source) {
            return new ImgTextMsg(source);
        }

        @Override
        public ImgTextMsg[] newArray(int size) {
            return new ImgTextMsg[size];
        }
    };
}
