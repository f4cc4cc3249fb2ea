/*
 * Wraps one Uri that can be written to and restored from a Parcel through ParcelUtils, with
 * equality decided by that Uri.
 */
package cn.rongcloud.im.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * 资源使用基类
 */
public class Resource implements Parcelable {

	protected Uri uri;

	public Resource() {
	}

	/**
	 * 构造函数
	 * 
	 * @param uri
	 *            uri地址
	 */
	public Resource(String uri) {
		this(Uri.parse(uri));
	}

	public Resource(Parcel source) {
		// Reads the single Uri that writeToParcel writes, so both sides must stay in the same
		// order.
		this(ParcelUtils.readFromParcel(source, Uri.class));
	}

	/**
	 * 构造函数
	 * 
	 * @param uri
	 *            uri地址
	 */
	public Resource(Uri uri) {
		this.uri = uri;
	}

	/**
	 * 复制构造函数
	 * 
	 * @param toClone
	 */
	public Resource(Resource toClone) {
		this.uri = toClone.getUri();
	}

	/**
	 * 获取uri
	 * 
	 * @return uri在传递时设置
	 */
	public Uri getUri() {
		return uri;
	}

	/**
	 * 是否相等
	 * 
	 * @param other
	 *            另外一个Resource对象
	 * @return 是否相等
	 */
	public boolean equals(Resource other) {
		// A null other never matches, and a null Uri matches only another null Uri. When only this
		// Uri is null, the final Uri.equals(null) returns false.
		if (other == null || (other.getUri() == null && getUri() != null)) {
			return false;
		}
		if (other.getUri() == null) {
			return true;
		}
		return other.getUri().equals(getUri());
	}

	@Override
	public boolean equals(Object other) {
		// The Object overload delegates here so hash-based collections compare Resources by Uri.
		return other instanceof Resource && equals((Resource) other);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
		@Override
		public Resource createFromParcel(Parcel source) {
			return new Resource(source);
		}

		@Override
		public Resource[] newArray(int size) {
			return new Resource[size];
		}
	};

}
