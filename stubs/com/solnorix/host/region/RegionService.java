/* Stand-in for the host app's RegionService (not available here): the country, provinces and cities of cities.json;
 * call("getCountry"), call("extractCity", filter) (a trailing "%" matches a name prefix), call("getCities"),
 * call("getRegion", id). */
package com.solnorix.host.region;

import com.google.gson.Gson;
import com.solnorix.phantom.communication.IService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RegionService implements IService {

    private static class Data {
        Region country;
        List<Region> provinces;
        List<Region> cities;
    }

    private final Data data;

    public RegionService() {
        try (Reader reader = new InputStreamReader(RegionService.class.getResourceAsStream("cities.json"),
                StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in host cities unreadable", e);
        }
    }

    @Override
    public Object call(String method, Object... args) {
        switch (method) {
            case "getCountry":
                return data.country;
            case "extractCity":
                return extractCity((String) args[0]);
            case "getCities":
                return new ArrayList<>(data.cities);
            case "getRegion":
                return getRegion((Long) args[0]);
            default:
                throw new UnsupportedOperationException(method);
        }
    }

    /** The country, province or city with this id; else null. */
    private Region getRegion(long id) {
        List<Region> all = new ArrayList<>(data.provinces);
        all.addAll(data.cities);
        all.add(data.country);
        for (Region region : all) {
            if (region.id == id) {
                return region;
            }
        }
        return null;
    }

    /** The first city named filter, or whose name starts with filter's text before a trailing "%"; else null. */
    private Region extractCity(String filter) {
        boolean prefix = filter.endsWith("%");
        String text = prefix ? filter.substring(0, filter.length() - 1) : filter;
        for (Region city : data.cities) {
            if (prefix ? city.name.startsWith(text) : city.name.equals(text)) {
                return city;
            }
        }
        return null;
    }
}
