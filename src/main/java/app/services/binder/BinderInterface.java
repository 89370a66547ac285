/*
 * Binder plumbing whose only method is asBinder: a Stub is the object inside its own process, and
 * a Proxy wraps a binder that comes from elsewhere.
 */
package app.services.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * AIDL-style interface: Stub.asInterface turns a binder back into the interface, the local object
 * itself when it lives in this process.
 */
public interface BinderInterface extends IInterface {

    abstract class Stub extends Binder implements BinderInterface {

        public static final String DESCRIPTOR = "app.services.binder.BinderInterface";

        public Stub() {
            // Registers this stub under DESCRIPTOR so that querying it returns the stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static BinderInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the stub's own process the query finds the attached stub. Otherwise it yields
            // null, and a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderInterface) {
                return (BinderInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements BinderInterface {

            public final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, not the proxy.
                return remote;
            }
        }
    }
}
