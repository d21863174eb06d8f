package com.bralator.audiservice.config;

/**
 * This class defines the entire application constants.
 * Put inside this class Strings, Keys, Variable.
 */
public class Constant {

    public static final String URL_ACCESSORIES = System.getProperty("audiservice.accessories.url", "https://www.volkswagen-veicolicommerciali.it/it/service-e-accessori.html");

    public static final long SPLASHSCREEN_DURATION = 1000 ;

    //Dealer and Partner
    public static final int PARTNER_DISTANCE = 50;
    public static final String MAX_RESULT = "50";

    //Youtube
    public static final String YOUTUBE_BASE_URL = System.getProperty("audiservice.youtube.url", "https://www.googleapis.com/youtube/v3/playlistItems/");


}
