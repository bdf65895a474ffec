/*
 * Response wrapper with a message, an int code and a list of HomeApp_P_SC_2 that can travel
 * through Android Parcels. writeToParcel writes message, then the list, then code, and the Parcel
 * constructor reads them in that same order. Changing the order on one side only misreads every
 * later value.
 */
package com.torlanex.ibaby.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeApp_P_SC implements Parcelable {

    private String message;
    private int code;
    private List<HomeApp_P_SC_2> object;

    /**
     * Reads in write order rather than declaration order: message, the typed list through
     * HomeApp_P_SC_2.CREATOR, then code.
     */
    protected HomeApp_P_SC(Parcel in) {
        message = in.readString();
        object = in.createTypedArrayList(HomeApp_P_SC_2.CREATOR);
        code = in.readInt();
    }

    /**
     * Parcelable requires CREATOR to rebuild instances; newArray allocates an array of the given
     * size whose slots are all null.
     */
    public static final Creator<HomeApp_P_SC> CREATOR = new Creator<HomeApp_P_SC>() {
        @Override
        public HomeApp_P_SC createFromParcel(Parcel in) {
            return new HomeApp_P_SC(in);
        }

        @Override
        public HomeApp_P_SC[] newArray(int size) {
            return new HomeApp_P_SC[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeApp_P_SC_2> getObject() {
        return object;
    }

    public void setObject(List<HomeApp_P_SC_2> object) {
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, a typed list and an int are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeTypedList(object);
        dest.writeInt(code);
    }
}
