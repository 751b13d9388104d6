/*
 * Server-side base for the install-referrer binder: it attaches itself under the service
 * descriptor and routes incoming transactions to handleTransaction, which subclasses override.
 */
package install.referrer.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerServiceStub extends Binder implements IInterface {
    public final IBinder asBinder() {
        return this;
    }

    protected InstallReferrerServiceStub() {
        attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // User transaction codes must carry the matching interface token, and enforceInterface
        // throws on a mismatch. Higher codes go to Binder's own handling first and fall through
        // only if it declines.
        if (code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handleTransaction(code, data, reply);
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        throw null;
    }
}
