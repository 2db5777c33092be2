/*
 * Carries one event's id, name, class name, download path, type, file length and CRC across a
 * binder call as a Parcelable. A Parcel stores values by position only, so writeToParcel and
 * readFromParcel must keep the same field order. The public constructor goes through the setters,
 * which replace null or empty strings with "". EmotionHelper picks one of these from a list
 * supplied by the service and checks its downloaded file against the stored length and CRC.
 */
package com.priralio.emotiongui.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EventInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override public EventInfo createFromParcel(Parcel p_in) {
			return new EventInfo(p_in);
		}

		@Override public EventInfo[] newArray(int arg0) {
			return new EventInfo[arg0];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	public EventInfo() {}

	EventInfo(Parcel p_in) {
		readFromParcel(p_in);
	}

	public EventInfo(String p_clsEventId, String p_clsEventName, String p_clsClassName, String p_clsDownloadPath,
			String p_clsEventType, long p_lnFileLength, long p_lnCrc) {

		setmEventId(p_clsEventId);
		setmEventName(p_clsEventName);
		setmClassName(p_clsClassName);
		setmDownloadPath(p_clsDownloadPath);
		setmFileLength(p_lnFileLength);
		setmEventType(p_clsEventType);
		setmCrc(p_lnCrc);
	}


	private String mEventId;
	private String mEventName;
	private String mClassName;
	private String mDownloadPath;
	private long mFileLength;
	private String mEventType;
	private long mCrc;

	public String getmClassName() {
		return mClassName;
	}

	public long getmCrc() {
		return mCrc;
	}

	public String getmDownloadPath() {
		return mDownloadPath;
	}

	public String getmEventId() {
		return mEventId;
	}

	public String getmEventName() {
		return mEventName;
	}

	public String getmEventType() {
		return mEventType;
	}

	public long getmFileLength() {
		return mFileLength;
	}

	/**
	 * Must mirror writeToParcel's order exactly, or each field takes its neighbour's value. Fields
	 * are assigned directly, so a null sent by the other side stays null instead of becoming "" as
	 * it would through the setters.
	 */
	public void readFromParcel(Parcel p_in) {
		mEventId = p_in.readString();

		mEventName = p_in.readString();
		mClassName = p_in.readString();
		mDownloadPath = p_in.readString();

		mEventType = p_in.readString();
		mFileLength = p_in.readLong();
		mCrc = p_in.readLong();
	}

	public void setmClassName(String p_clsClassName) {
		// TextUtils.isEmpty is true for both null and "", so after this setter the field is never
		// null; every String setter below follows the same rule.
		mClassName = TextUtils.isEmpty(p_clsClassName) == true ? "" : p_clsClassName;
	}

	public void setmCrc(long p_lnCrc) {
		mCrc = p_lnCrc;
	}

	public void setmDownloadPath(String p_clsDownloadPath) {
		mDownloadPath = TextUtils.isEmpty(p_clsDownloadPath) == true ? "" : p_clsDownloadPath;
	}

	public void setmEventId(String p_clsEventId) {
		mEventId = TextUtils.isEmpty(p_clsEventId) == true ? "" : p_clsEventId;
	}

	public void setmEventName(String p_clsEventName) {
		mEventName = TextUtils.isEmpty(p_clsEventName) == true ? "" : p_clsEventName;
	}

	public void setmEventType(String p_clsEventType) {
		mEventType = TextUtils.isEmpty(p_clsEventType) == true ? "" : p_clsEventType;
	}

	public void setmFileLength(long p_lnFileLength) {
		mFileLength = p_lnFileLength;
	}

	/**
	 * The flags argument is ignored; the two longs are written after all five strings.
	 */
	@Override public void writeToParcel(Parcel p_out, int arg1) {

		p_out.writeString(mEventId);

		p_out.writeString(mEventName);
		p_out.writeString(mClassName);
		p_out.writeString(mDownloadPath);

		p_out.writeString(mEventType);
		p_out.writeLong(mFileLength);
		p_out.writeLong(mCrc);
	}

}
