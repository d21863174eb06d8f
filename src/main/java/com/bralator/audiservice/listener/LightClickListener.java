package com.bralator.audiservice.listener;

import com.bralator.audiservice.type.LightType;

/**
 * Callbacks for taps on a light or on a light type.
 */
public interface LightClickListener {
    void onLightClick(String lightName);
    void onLightTypeClick(LightType type);
}
