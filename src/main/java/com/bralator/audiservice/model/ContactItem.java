/*
 * A Parcelable menu entry holding an id, a description and a drawable resource id. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them (id, description,
 * imageResource), and CREATOR uses that constructor to rebuild items passed between components.
 * toString gives the id, so wherever the item is shown as plain text, its id appears.
 */
package com.bralator.audiservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the contacts menu; id is a {@link com.bralator.audiservice.type.ContactType} name.
 */
public class ContactItem implements Parcelable {

    private String id;
    private String description;
    private int imageResource;

    public ContactItem() {
    }

    /**
     * Must read in the same order writeToParcel writes; otherwise fields get swapped or the int is
     * read from a string slot.
     */
    protected ContactItem(Parcel in) {
        id = in.readString();
        description = in.readString();
        imageResource = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    @Override
    public String toString() {
        // Returns null for an item whose id was never set.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeInt(imageResource);
    }

    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
