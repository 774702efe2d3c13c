package com.bralarex.motivationalquotesinenglish.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.quotes.model.Quote2;

/**
 * An image quote of the feeds and the slideshow; its author holds a click-through URL. Parcelable
 * for putParcelableArrayList and Serializable for putSerializable: callers hand the same list to the
 * slideshow both ways.
 */
public class Quotes extends Quote2 implements Parcelable, Serializable {

    public Quotes(int id, String name, String text, String image, String bgcolor, String cname, String type, String author) {
        super(id, name, text, image, bgcolor, cname, type, author);
    }

    public static final Creator<Quotes> CREATOR = new Creator<Quotes>() {
        @Override
        public Quotes createFromParcel(Parcel in) {
            return new Quotes(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Quotes[] newArray(int size) {
            return new Quotes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(bgcolor);
        dest.writeString(cname);
        dest.writeString(type);
        dest.writeString(author);
    }
}
