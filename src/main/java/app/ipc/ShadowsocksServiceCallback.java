/*
 * Defines a Binder callback through which a service reports state changes, ticks and traffic
 * statistics, again as a stub and proxy pair. The proxy sends every callback one-way, using code 1
 * for onStateChanged, 2 for onTrafficUpdated and 3 for onTick. The stub's onTransact reads the
 * arguments back in the same order. TrafficStats travels through ParcelUtil, which writes a
 * presence flag first so that null survives the trip.
 */
package app.ipc;

public interface ShadowsocksServiceCallback extends android.os.IInterface {
   void onStateChanged(int state, String profileName, String message);

   void onTick(long tick);

   void onTrafficUpdated(long id, com.calnevia.vpn.ss.aidl.TrafficStats stats);

   /**
    * Writes a nullable Parcelable as an int flag, 1 when present and 0 for null, followed by the
    * object's own fields. Reading it back needs the matching creator.
    */
   abstract class ParcelUtil {
      public static Object readParcelableImpl(android.os.Parcel parcel, android.os.Parcelable.Creator creator) {
         // A zero flag yields null without touching the creator; any nonzero flag reads the
         // object.
         return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
      }

      public static void writeParcelableImpl(android.os.Parcel parcel, android.os.Parcelable parcelable, int flags) {
         if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
         } else {
            parcel.writeInt(0);
         }

      }

      /**
       * readParcelable and writeParcelable only delegate to the Impl methods.
       */
      public static Object readParcelable(android.os.Parcel parcel, android.os.Parcelable.Creator creator) {
         return readParcelableImpl(parcel, creator);
      }

      public static void writeParcelable(android.os.Parcel parcel, android.os.Parcelable parcelable, int flags) {
         writeParcelableImpl(parcel, parcelable, flags);
      }

   }

   public abstract static class CallbackStub extends android.os.Binder implements ShadowsocksServiceCallback {
      /**
       * Client side used by the service: each call marshals its arguments and sends them without
       * waiting for the receiver.
       */
      public static class CallbackProxy implements ShadowsocksServiceCallback {
         public android.os.IBinder remote;

         public CallbackProxy(android.os.IBinder remote) {
            this.remote = remote;
         }

         @Override
         public android.os.IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void onStateChanged(int state, String profileName, String message) {
            try {
               android.os.Parcel data = android.os.Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
                  data.writeInt(state);
                  data.writeString(profileName);
                  data.writeString(message);
                  // FLAG_ONEWAY: there is no reply parcel, and the call returns once
                  // the transaction is queued.
                  this.remote.transact(1, data, null, android.os.IBinder.FLAG_ONEWAY);
               } finally {
                  data.recycle();
               }
            } catch (Throwable thrown) {
               // The callback methods declare no checked exceptions, so a RemoteException from
               // transact is rethrown unchecked.
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public void onTick(long tick) {
            try {
               android.os.Parcel data = android.os.Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
                  data.writeLong(tick);
                  this.remote.transact(3, data, null, android.os.IBinder.FLAG_ONEWAY);
               } finally {
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public void onTrafficUpdated(long id, com.calnevia.vpn.ss.aidl.TrafficStats stats) {
            try {
               android.os.Parcel data = android.os.Parcel.obtain();

               try {
                  data.writeInterfaceToken("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
                  data.writeLong(id);
                  // The stats are written after the id, matching the read order of case 2 in
                  // onTransact.
                  ShadowsocksServiceCallback.ParcelUtil.writeParcelable(data, stats, 0);
                  this.remote.transact(2, data, null, android.os.IBinder.FLAG_ONEWAY);
               } finally {
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows any throwable, checked ones included, without declaring it.
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }

      /**
       * Registers this object under the callback descriptor, so a caller in the same process gets
       * it back from asInterface.
       */
      public CallbackStub() {
         this.attachInterface(this, "com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
      }

      /**
       * A null binder gives null, and a binder from this process yields the object itself. Any
       * other binder is wrapped in a CallbackProxy.
       */
      public static ShadowsocksServiceCallback asInterface(android.os.IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            android.os.IInterface local = binder.queryLocalInterface("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
            return local != null && local instanceof ShadowsocksServiceCallback ? (ShadowsocksServiceCallback)local : new CallbackProxy(binder);
         }
      }

      @Override
      public android.os.IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
         // enforceInterface rejects call transactions whose token does not match the callback
         // descriptor.
         if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
         }

         if (code != android.os.IBinder.INTERFACE_TRANSACTION) {
            switch(code) {
            case 1:
               // Arguments are read in the order the proxy wrote them: state, profile name, then
               // message. No reply is written, because all three calls are one-way.
               this.onStateChanged(data.readInt(), data.readString(), data.readString());
               return true;
            case 2:
               // Reads the presence flag and, if it is set, builds TrafficStats through its
               // CREATOR; a zero flag passes null to onTrafficUpdated.
               this.onTrafficUpdated(data.readLong(), (com.calnevia.vpn.ss.aidl.TrafficStats)ShadowsocksServiceCallback.ParcelUtil.readParcelable(data, com.calnevia.vpn.ss.aidl.TrafficStats.CREATOR));
               return true;
            case 3:
               this.onTick(data.readLong());
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            // INTERFACE_TRANSACTION is answered with the descriptor string.
            reply.writeString("com.calnevia.vpn.ss.aidl.IShadowsocksServiceCallback");
            return true;
         }
      }
   }
}
