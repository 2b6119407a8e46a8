package com.talvonex.hry.network;

public class Urls {
    /** The server's address, set with the system property hry.server. */
    public static final String BASE_URL = System.getProperty("hry.server", "http://127.0.0.1:8080/");
    public static final String COMMUNITY_SERVICE_MAIN = BASE_URL + "community/main";
    public static final String CUOOENT_COMMUNITY = BASE_URL + "community/current";
    public static final String CUOOENT_COMMUNITY_MEMBERS = BASE_URL + "community/members";
}
