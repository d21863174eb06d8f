/*
 * A dealer as parsed by Gson from the dealer search. The class is also Parcelable, so it can
 * travel in intents, and a ClusterItem, so it can appear on the map. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them. The nested address is flattened into
 * street, city, latitude and longitude. getPosition builds the marker position from the address
 * coordinates. The services list and the address start out non-null, so the Parcel constructor can
 * fill them in place.
 */
package com.bralator.audiservice.model.partner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A dealer found by the dealer search; distance is in km.
 */
public class Partner implements Parcelable, ClusterItem {

    @Expose
    @SerializedName("kvpsid")
    public String kvpsid;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * A boxed Double, so a missing distance stays null. writeValue and readValue carry that null
     * through a Parcel.
     */
    @Expose
    @SerializedName("distance")
    public Double distance;
    /**
     * Starts empty. The Parcel constructor fills this existing list with readStringList.
     */
    @Expose
    @SerializedName("services")
    public List<String> services = new ArrayList<String>();
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("phoneInternational")
    public String phoneInternational;
    @Expose
    @SerializedName("email")
    public String email;
    /**
     * Created up front so the Parcel constructor can assign the address fields directly.
     */
    @Expose
    @SerializedName("address")
    public Address address = new Address();

    public Partner() {
    }

    protected Partner(Parcel in) {
        kvpsid = in.readString();
        name = in.readString();
        // readValue pairs with the writeValue used for distance, so a null distance comes back as
        // null.
        distance = (Double) in.readValue(Double.class.getClassLoader());
        in.readStringList(services);
        phone = in.readString();
        phoneInternational = in.readString();
        email = in.readString();
        // The four address fields are read in the order writeToParcel writes them: street, city,
        // latitude, longitude.
        address.street = in.readString();
        address.city = in.readString();
        address.latitude = in.readDouble();
        address.longitude = in.readDouble();
    }

    public String getKvpsid() {
        return kvpsid;
    }

    public String getName() {
        return name;
    }

    public Double getDistance() {
        return distance;
    }

    public List<String> getServices() {
        return services;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneInternational() {
        return phoneInternational;
    }

    public String getEmail() {
        return email;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng on each call. A partner without coordinates sits at 0,0, the default of the
        // Address doubles.
        return new LatLng(address.latitude, address.longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kvpsid);
        dest.writeString(name);
        // Written as a value, not as a double, so that null survives.
        dest.writeValue(distance);
        dest.writeStringList(services);
        dest.writeString(phone);
        dest.writeString(phoneInternational);
        dest.writeString(email);
        dest.writeString(address.street);
        dest.writeString(address.city);
        dest.writeDouble(address.latitude);
        dest.writeDouble(address.longitude);
    }

    public static final Creator<Partner> CREATOR = new Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel in) {
            return new Partner(in);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };

    /**
     * The dealer's address and position.
     */
    public static class Address {

        @Expose
        @SerializedName("street")
        public String street;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("latitude")
        public double latitude;
        /**
         * Doubles default to 0.0 when the JSON omits them.
         */
        @Expose
        @SerializedName("longitude")
        public double longitude;

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
