package com.bralator.audiservice.model.push;

/**
 * The Push Event class
 */
public class PushEvent {

    public String title;

}
