/* Stand-in for the host's SequentialUploader (not available here): its great-circle distance helper. */
package com.solnorix.admin.commons.upload;

public final class SequentialUploader {
    private static final double EARTH_RADIUS_METERS = 6378137.0;

    private SequentialUploader() {
    }

    /** Haversine distance in metres between two points given in degrees. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
