/* Stand-in for the host app's Region (not available here): a city or the whole country; lat/lng in
 * millionths of a degree. */
package com.solnorix.host.region;

public class Region {

    public long id;
    public String name;
    public long lat;
    public long lng;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getLat() {
        return lat;
    }

    public long getLng() {
        return lng;
    }
}
