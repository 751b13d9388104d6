package install.referrer.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import install.referrer.binder.InstallReferrerServiceProxy;
import install.referrer.binder.InstallReferrerServiceStub;
import binder.ParcelableUtils;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class InstallReferrerStub extends InstallReferrerServiceStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) queryLocalInterface;
            }
            return new InstallReferrerProxy(iBinder);
        }

        @Override
        protected final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
            if (code != 1) {
                return false;
            }
            Bundle installReferrer = getInstallReferrer(ParcelableUtils.readTypedObject(data, Bundle.CREATOR));
            reply.writeNoException();
            ParcelableUtils.writeTypedReply(reply, installReferrer);
            return true;
        }

        public static class InstallReferrerProxy extends InstallReferrerServiceProxy implements InstallReferrerService {
            InstallReferrerProxy(IBinder iBinder) {
                super(iBinder);
            }

            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel createRequestParcel = createRequestParcel();
                ParcelableUtils.writeTypedObject(createRequestParcel, bundle);
                Parcel transact = transact(createRequestParcel);
                Bundle bundle2 = ParcelableUtils.readTypedObject(transact, Bundle.CREATOR);
                transact.recycle();
                return bundle2;
            }
        }
    }
}
