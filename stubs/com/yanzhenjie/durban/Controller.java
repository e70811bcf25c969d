// Stand-in for Durban (com.yanzhenjie.durban), the crop screen; the served 1.0.1 is built on the old support library.
package com.yanzhenjie.durban;

import android.os.Parcel;
import android.os.Parcelable;

public class Controller implements Parcelable {
    private final boolean enable;
    private final boolean rotation;
    private final boolean rotationTitle;
    private final boolean scale;
    private final boolean scaleTitle;

    private Controller(Builder b) {
        enable = b.enable;
        rotation = b.rotation;
        rotationTitle = b.rotationTitle;
        scale = b.scale;
        scaleTitle = b.scaleTitle;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isEnable() { return enable; }
    public boolean isRotation() { return rotation; }
    public boolean isRotationTitle() { return rotationTitle; }
    public boolean isScale() { return scale; }
    public boolean isScaleTitle() { return scaleTitle; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[] { enable, rotation, rotationTitle, scale, scaleTitle });
    }

    public static final Creator<Controller> CREATOR = new Creator<Controller>() {
        @Override
        public Controller createFromParcel(Parcel in) {
            boolean[] b = new boolean[5];
            in.readBooleanArray(b);
            return newBuilder().enable(b[0]).rotation(b[1]).rotationTitle(b[2]).scale(b[3]).scaleTitle(b[4]).build();
        }

        @Override
        public Controller[] newArray(int size) {
            return new Controller[size];
        }
    };

    public static final class Builder {
        private boolean enable = true;
        private boolean rotation = true;
        private boolean rotationTitle = true;
        private boolean scale = true;
        private boolean scaleTitle = true;

        public Builder enable(boolean b) { enable = b; return this; }
        public Builder rotation(boolean b) { rotation = b; return this; }
        public Builder rotationTitle(boolean b) { rotationTitle = b; return this; }
        public Builder scale(boolean b) { scale = b; return this; }
        public Builder scaleTitle(boolean b) { scaleTitle = b; return this; }

        public Controller build() {
            return new Controller(this);
        }
    }
}
