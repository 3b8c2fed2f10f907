/*
 * Holds an image file reference with its pixel width and height, and lets it be passed between
 * Android components through a Parcel.
 */
package com.galvinia.mobileen.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageEntity implements Parcelable {

    /**
     * fileUrl : 27bfb2d5c7a2d3b9e3317c05d8fefd0f.jpg
     * width : 640
     * height : 427
     */

    public String fileUrl;
    public int width;
    public int height;

    public ImageEntity() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them (fileUrl, width, height);
     * changing one order without the other misreads the data.
     */
    public ImageEntity(Parcel in) {
        fileUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances
     * through the Parcel constructor.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
