/*
 * The reader checks the int the writer put first, so each write must be matched, in the same
 * order, by a read with the matching creator.
 */
package binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes a Parcelable behind a null marker, as AIDL does
 */
public class ParcelableUtils {

    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any nonzero marker counts as present; the creator then reads the body that the writer
        // put after it.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        writeTyped(parcel, value, 0);
    }

    // A method's result
    public static void writeTypedReply(Parcel parcel, Parcelable value) {
        // The flag tells writeToParcel that the object is a return value; plain writes pass 0.
        writeTyped(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    private static void writeTyped(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // The body follows the marker directly, which is where readTypedObject expects it.
        value.writeToParcel(parcel, flags);
    }
}
