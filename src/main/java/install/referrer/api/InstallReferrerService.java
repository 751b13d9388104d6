/*
 * Binder interface for fetching an install-referrer Bundle from a remote service. The nested stub
 * is the server side: handleTransaction unpacks the request Bundle, calls getInstallReferrer and
 * writes the result. asInterface returns the in-process implementation when there is one, and
 * otherwise a proxy that marshals the call over the binder.
 */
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
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when this binder was attached in the same
            // process under this descriptor, so same-process callers skip parceling entirely.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (localInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) localInterface;
            }
            return new InstallReferrerProxy(binder);
        }

        @Override
        protected final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION is served; returning false reports any other code as
            // unhandled.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                return false;
            }
            Bundle installReferrer = getInstallReferrer(ParcelableUtils.readTypedObject(data, Bundle.CREATOR));
            // The exception marker must precede the payload, because the proxy's transact calls
            // readException before the Bundle is read.
            reply.writeNoException();
            ParcelableUtils.writeTypedReply(reply, installReferrer);
            return true;
        }

        public static class InstallReferrerProxy extends InstallReferrerServiceProxy implements InstallReferrerService {
            InstallReferrerProxy(IBinder binder) {
                super(binder);
            }

            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel request = createRequestParcel();
                ParcelableUtils.writeTypedObject(request, bundle);
                Parcel reply = transact(request);
                Bundle installReferrer = ParcelableUtils.readTypedObject(reply, Bundle.CREATOR);
                // Only the reply is recycled here; transact already recycles the request parcel in
                // its finally block.
                reply.recycle();
                return installReferrer;
            }
        }
    }
}
