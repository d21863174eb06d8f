package com.bralator.audiservice.model;

import com.bralator.audiservice.type.LightType;

/**
 * A dashboard warning light: its colour type, its description and its drawable.
 */
public class Light {

    private LightType type;
    private String description;
    private int imageId;

    public Light(LightType type, String description, int imageId) {
        this.type = type;
        this.description = description;
        this.imageId = imageId;
    }

    public String getTitle() {
        return description;
    }

    public int getImageId() {
        return imageId;
    }

    public LightType getType() {
        return type;
    }
}
