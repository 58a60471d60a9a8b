package com.solnorix.plugincommons.location;

/**
 * The host's current location (LocationService action 0): degrees and the city name, which may be empty.
 */
public class ResultLatLonModel {

    private double lat;
    private double lon;
    private String city;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }
}
