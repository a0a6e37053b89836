/*
 * Binder interface for a device-identifier service, with a Stub whose asInterface turns an IBinder
 * into an IOpenDeviceIdentifier. A null binder gives null, a binder whose local interface under
 * DESCRIPTOR implements this type is returned as is, and any other binder is wrapped in Proxy,
 * which only returns the wrapped binder from asBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenDeviceIdentifier extends IInterface {

    public static abstract class Stub extends Binder implements IOpenDeviceIdentifier {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static IOpenDeviceIdentifier asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IOpenDeviceIdentifier) {
                // 如果客户端和服务器在同一个进程里的话,就直接返回服务器那端的Stub
                return (IOpenDeviceIdentifier) iInterface;
            }
            // 否则返回一个代理对象.
            return new Proxy(obj);
        }


        public static class Proxy implements IOpenDeviceIdentifier {
            public IBinder remote;

            public Proxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
