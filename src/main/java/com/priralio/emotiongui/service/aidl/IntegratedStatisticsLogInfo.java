/*
 * Carries one statistics log record to the service as a Parcelable, with nine string fields: event
 * id, name, calling package and version, start and end time, action type, result code and event
 * type. EmotionHelper builds each record through the nine-argument constructor and passes it to
 * the service's sendIntegratedStatisticsLog. Parcel values carry no names, so writeToParcel and
 * readFromParcel must list the fields in one identical order. The setters, and so the public
 * constructor, store "" in place of null or empty input.
 */
package com.priralio.emotiongui.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class IntegratedStatisticsLogInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override public IntegratedStatisticsLogInfo createFromParcel(Parcel p_in) {
			return new IntegratedStatisticsLogInfo(p_in);
		}

		@Override public IntegratedStatisticsLogInfo[] newArray(int arg0) {
			return new IntegratedStatisticsLogInfo[arg0];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	public IntegratedStatisticsLogInfo() {}

	IntegratedStatisticsLogInfo(Parcel p_in) {
		readFromParcel(p_in);
	}

	/**
	 * Callers must pass arguments in this signature's order (id, name, package, version, start,
	 * end, action, result, type), which differs from the parcel order. The order of the setter
	 * calls has no effect, since each one touches a separate field.
	 */
	public IntegratedStatisticsLogInfo(String p_clsEventId, String p_clsEventName, String p_clsPackageName,
			String p_clsPackageVersion, String p_clsStartTime, String p_clsEndTime, String p_clsActionType,
			String p_clsResultCode, String p_clsEventType) {
		setmActionType(p_clsActionType);
		setmEventName(p_clsEventName);
		setmStartTime(p_clsStartTime);
		setmEndTime(p_clsEndTime);
		setmEventId(p_clsEventId);

		setmPackageName(p_clsPackageName);
		setmPackageVersion(p_clsPackageVersion);
		setmEventType(p_clsEventType);
		setmResultCode(p_clsResultCode);
	}


	private String mEventId;
	private String mEventName;
	private String mPackageName;
	/**
	 * In records built by EmotionHelper, exactly one of the start and end times is filled, as a
	 * 17-character yyyyMMddHHmmssSSS stamp, and the other is "".
	 */
	private String mStartTime;
	private String mEndTime;
	private String mActionType;
	private String mResultCode;
	private String mPackageVersion;
	private String mEventType;

	public String getmActionType() {
		return mActionType;
	}

	public String getmEndTime() {
		return mEndTime;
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

	public String getmPackageName() {
		return mPackageName;
	}

	public String getmPackageVersion() {
		return mPackageVersion;
	}

	public String getmResultCode() {
		return mResultCode;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	/**
	 * Reads the nine strings as id, name, package, start, end, action, result, version, type,
	 * matching writeToParcel. A null written by the sender is kept as null, because the setters
	 * are bypassed here.
	 */
	public void readFromParcel(Parcel p_in) {
		mEventId = p_in.readString();

		mEventName = p_in.readString();
		mPackageName = p_in.readString();
		mStartTime = p_in.readString();
		mEndTime = p_in.readString();
		mActionType = p_in.readString();
		mResultCode = p_in.readString();
		mPackageVersion = p_in.readString();
		mEventType = p_in.readString();
	}

	public void setmActionType(String p_clsActionType) {
		// Null or empty input becomes "", so fields set this way are never null; the other eight
		// setters follow the same rule.
		mActionType = TextUtils.isEmpty(p_clsActionType) == true ? "" : p_clsActionType;
	}

	public void setmEndTime(String p_clsEndTime) {
		mEndTime = TextUtils.isEmpty(p_clsEndTime) == true ? "" : p_clsEndTime;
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

	public void setmPackageName(String p_clsPackageName) {
		mPackageName = TextUtils.isEmpty(p_clsPackageName) == true ? "" : p_clsPackageName;
	}

	public void setmPackageVersion(String p_clsPackageVersion) {
		mPackageVersion = TextUtils.isEmpty(p_clsPackageVersion) == true ? "" : p_clsPackageVersion;
	}

	public void setmResultCode(String p_clsResultCode) {
		mResultCode = TextUtils.isEmpty(p_clsResultCode) == true ? "" : p_clsResultCode;
	}

	public void setmStartTime(String p_clsStartTime) {
		mStartTime = TextUtils.isEmpty(p_clsStartTime) == true ? "" : p_clsStartTime;
	}

	@Override public void writeToParcel(Parcel p_out, int arg1) {
		p_out.writeString(mEventId);
		p_out.writeString(mEventName);
		p_out.writeString(mPackageName);
		p_out.writeString(mStartTime);
		p_out.writeString(mEndTime);
		p_out.writeString(mActionType);
		p_out.writeString(mResultCode);
		p_out.writeString(mPackageVersion);
		p_out.writeString(mEventType);
	}
}
