/*
 * An ORMLite entity for the "park" table holding a parked spot: its coordinates, a description and
 * the path of a photo. The id is generated by the database and has no accessor. The other fields
 * are plain getter and setter pairs.
 */
package com.bralator.audiservice.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The place where the user parked; photoFullPath is empty when there is no photo.
 */
@DatabaseTable(tableName = "park")
public class Park {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Latitude and longitude in degrees, as separate double columns.
     */
    @DatabaseField
    private double lat;
    @DatabaseField
    private double lng;
    @DatabaseField
    private String description;
    @DatabaseField
    private String photoFullPath;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoFullPath() {
        return photoFullPath;
    }

    public void setPhotoFullPath(String photoFullPath) {
        this.photoFullPath = photoFullPath;
    }
}
