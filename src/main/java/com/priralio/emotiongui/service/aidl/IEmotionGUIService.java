/*
 * The remote EmotionGUI service's interface, written as the Java that the aidl tool produces from
 *   interface IEmotionGUIService {
 *       List<EventInfo> getEventInfos(String packageName, String eventType);
 *       void sendIntegratedStatisticsLog(in IntegratedStatisticsLogInfo info);
 *   }
 * (the build has no aidl compiler). The transaction codes follow that method order.
 */
package com.priralio.emotiongui.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface with two calls; Stub is the server side to extend, and asInterface gives
 * callers either the local object or a Proxy.
 */
public interface IEmotionGUIService extends IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IEmotionGUIService {
		/**
		 * Both sides must use this exact string; enforceInterface on the server checks it against
		 * the token the Proxy writes.
		 */
		private static final String DESCRIPTOR = "com.priralio.emotiongui.service.aidl.IEmotionGUIService";

		static final int TRANSACTION_getEventInfos = IBinder.FIRST_CALL_TRANSACTION + 0;
		/**
		 * Codes start at FIRST_CALL_TRANSACTION, and Proxy and onTransact must agree on them.
		 */
		static final int TRANSACTION_sendIntegratedStatisticsLog = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			// Registering itself lets queryLocalInterface return this object in the same process,
			// so no Proxy is made there.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IEmotionGUIService interface, generating a proxy if needed.
		 */
		public static IEmotionGUIService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local object is returned as is and called directly, with no parceling.
			if (iin != null && iin instanceof IEmotionGUIService) {
				return (IEmotionGUIService) iin;
			}
			return new IEmotionGUIService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// The framework's descriptor query, answered with DESCRIPTOR.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getEventInfos: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				List<EventInfo> _result = this.getEventInfos(_arg0, _arg1);
				reply.writeNoException();
				// A null list is written as a -1 length, which createTypedArrayList on the Proxy
				// reads back as null.
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_sendIntegratedStatisticsLog: {
				data.enforceInterface(DESCRIPTOR);
				IntegratedStatisticsLogInfo _arg0;
				// A leading int of 0 marks a null argument, mirroring the 1 or 0 the Proxy writes
				// before the object.
				if (0 != data.readInt()) {
					_arg0 = (IntegratedStatisticsLogInfo) IntegratedStatisticsLogInfo.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.sendIntegratedStatisticsLog(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IEmotionGUIService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public List<EventInfo> getEventInfos(String packageName, String eventType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<EventInfo> _result;
				try {
					// Arguments are written in the same order onTransact reads them.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(eventType);
					mRemote.transact(Stub.TRANSACTION_getEventInfos, _data, _reply, 0);
					// Rethrows an exception the server wrote in place of writeNoException.
					_reply.readException();
					_result = _reply.createTypedArrayList(EventInfo.CREATOR);
				} finally {
					// Both parcels go back to the pool in finally, even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void sendIntegratedStatisticsLog(IntegratedStatisticsLogInfo info) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (info != null) {
						_data.writeInt(1);
						info.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_sendIntegratedStatisticsLog, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public List<EventInfo> getEventInfos(String packageName, String eventType) throws RemoteException;

	public void sendIntegratedStatisticsLog(IntegratedStatisticsLogInfo info) throws RemoteException;
}
