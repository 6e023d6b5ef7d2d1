/*
 * Parallel arrays hold each place's coordinates, indexed by place number; values lists the valid
 * numbers.
 */
package tracking;

/**
 * The default places that sunrise and sunset are reckoned for without coordinates, one for each
 * whole-hour zone: UTC+0 to UTC+13, then UTC-1 to UTC-13.
 */
final class DefaultPlace {
    /**
     * LAT and LON must keep the same length and order, since index i of each is one place: index
     * 5, for UTC+5, is 51.17, 71.43.
     */
    private static final double[] LAT = {51.51, 48.86, 50.45, 55.76, 25.20, 51.17, 54.99, 55.03, 39.90, 35.68, 43.12,
            59.56, -36.85, -21.14, 37.74, -3.85, -34.60, 10.48, 40.71, 41.88, 39.74, 34.05, 61.22, 21.31, -14.28, 0.19, 0.81};
    private static final double[] LON = {-0.13, 2.35, 30.52, 37.62, 55.27, 71.43, 73.37, 82.92, 116.40, 139.69, 131.89,
            150.80, 174.76, -175.20, -25.67, -32.42, -58.38, -66.90, -74.01, -87.63, -104.99, -118.24, -149.90, -157.86,
            -170.70, -176.48, -176.62};

    /**
     * Numbers run from 0 to LAT.length - 1, here 0 to 26.
     */
    static int[] values() {
        int[] places = new int[LAT.length];
        for (int i = 0; i < places.length; i++) places[i] = i;
        return places;
    }

    /** Latitude of the place. */
    static double latitude(int place) {
        // A number outside 0 to 26 throws ArrayIndexOutOfBoundsException.
        return LAT[place];
    }

    /** Longitude of the place. */
    static double longitude(int place) {
        return LON[place];
    }
}
