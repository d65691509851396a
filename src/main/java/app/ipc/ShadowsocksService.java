/*
 * Defines a Binder interface for reading a service's state and profile name and for managing
 * callbacks, with a server-side stub and a client-side proxy. The proxy writes the interface token
 * and the arguments into a Parcel and calls transact with a numeric code. The stub's onTransact
 * checks the token, reads the arguments in the same order and calls the matching method. Codes 1
 * to 6 map to getState, getProfileName, attachCallback, setInterval, registerCallback and
 * unregisterCallback, so both sides must keep that numbering and argument order identical. Codes 5
 * and 6 are one-way and produce no reply.
 */
package app.ipc;

public interface ShadowsocksService extends android.os.IInterface {
   void attachCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException;

   String getProfileName();

   int getState() throws android.os.RemoteException;

   void registerCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException;

   void setInterval(ShadowsocksServiceCallback callback, long interval) throws android.os.RemoteException;

   void unregisterCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException;

   /**
    * Server-side base class: a subclass implements the interface methods, and this class turns
    * incoming transactions into calls on them.
    */
   public abstract static class ServiceStub extends android.os.Binder implements ShadowsocksService {
      public ServiceStub() {
         // Registers this object under the descriptor, so queryLocalInterface in the same process
         // returns it directly instead of a proxy.
         this.attachInterface(this, "com.calnevia.vpn.ss.aidl.IShadowsocksService");
      }

      /**
       * Returns null for a null binder and the local object when the binder lives in this process.
       * Any other binder is wrapped in a ServiceProxy that marshals each call across processes.
       */
      public static ShadowsocksService asInterface(android.os.IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            android.os.IInterface local = binder.queryLocalInterface("com.calnevia.vpn.ss.aidl.IShadowsocksService");
            return local != null && local instanceof ShadowsocksService ? (ShadowsocksService)local : new ServiceProxy(binder);
         }
      }

      @Override
      public android.os.IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
         String descriptor = "com.calnevia.vpn.ss.aidl.IShadowsocksService";
         // Only call codes in the user range carry an interface token, and enforceInterface
         // rejects the parcel if that token does not match the descriptor.
         if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
         }

         // INTERFACE_TRANSACTION is answered with the descriptor string; every other code goes to
         // the switch.
         if (code != android.os.IBinder.INTERFACE_TRANSACTION) {
            switch(code) {
            case 1:
               int state = this.getState();
               // writeNoException comes before the result so that the proxy's readException finds
               // the status first.
               reply.writeNoException();
               reply.writeInt(state);
               return true;
            case 2:
               String profileName = this.getProfileName();
               reply.writeNoException();
               reply.writeString(profileName);
               return true;
            case 3:
               this.attachCallback(ShadowsocksServiceCallback.CallbackStub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            case 4:
               this.setInterval(ShadowsocksServiceCallback.CallbackStub.asInterface(data.readStrongBinder()), data.readLong());
               reply.writeNoException();
               return true;
            case 5:
               // Codes 5 and 6 arrive one-way from the proxy, so nothing is written to the reply.
               this.registerCallback(ShadowsocksServiceCallback.CallbackStub.asInterface(data.readStrongBinder()));
               return true;
            case 6:
               this.unregisterCallback(ShadowsocksServiceCallback.CallbackStub.asInterface(data.readStrongBinder()));
               return true;
            default:
               // Unknown codes fall back to Binder's default handling.
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            reply.writeString(descriptor);
            return true;
         }
      }

      /**
       * Client side: each method sends one transaction to remote and, for two-way calls, reads the
       * reply.
       */
      public static class ServiceProxy implements ShadowsocksService {
         public android.os.IBinder remote;

         public ServiceProxy(android.os.IBinder remote) {
            this.remote = remote;
         }

         @Override
         public android.os.IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void attachCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException {
            // Both parcels come from the pool and are recycled in finally even if transact throws.
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();

            try {
               data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
               data.writeStrongInterface(callback);
               this.remote.transact(3, data, reply, 0);
               // readException rethrows an exception that the stub reported in place of a result.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public String getProfileName() {
            // getProfileName declares no checked exception, so any Throwable, RemoteException
            // included, is rethrown unchecked through sneakyThrow.
            try {
               android.os.Parcel data = android.os.Parcel.obtain();
               android.os.Parcel reply = android.os.Parcel.obtain();

               String profileName;
               try {
                  data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
                  this.remote.transact(2, data, reply, 0);
                  reply.readException();
                  profileName = reply.readString();
               } finally {
                  reply.recycle();
                  data.recycle();
               }

               return profileName;
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public int getState() throws android.os.RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();

            int state;
            try {
               data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
               this.remote.transact(1, data, reply, 0);
               reply.readException();
               state = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return state;
         }

         @Override
         public void registerCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();

            try {
               data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
               data.writeStrongInterface(callback);
               // FLAG_ONEWAY sends without waiting, so no reply parcel is obtained and
               // readException is not called.
               this.remote.transact(5, data, null, android.os.IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }

         }

         @Override
         public void setInterval(ShadowsocksServiceCallback callback, long interval) throws android.os.RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();

            try {
               data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
               data.writeStrongInterface(callback);
               // The long follows the callback binder, matching the read order in the stub's case
               // 4.
               data.writeLong(interval);
               this.remote.transact(4, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void unregisterCallback(ShadowsocksServiceCallback callback) throws android.os.RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();

            try {
               data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksService");
               data.writeStrongInterface(callback);
               this.remote.transact(6, data, null, android.os.IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }

         }

         // Rethrows any throwable, checked ones included, without declaring it.
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }
   }
}
