// Stand-in for the NAVER Map SDK's LatLngBounds (com.naver.maps.geometry), which no registry
// serves: the smallest box that holds the points given to its Builder, under the names the code
// calls (a() centre, c() south-west corner, b/d/e/f() west/south/north/east edges).
package com.naver.maps.geometry;

public class LatLngBounds {
    private final double south;
    private final double west;
    private final double north;
    private final double east;

    public LatLngBounds(LatLng southWest, LatLng northEast) {
        this.south = southWest.latitude;
        this.west = southWest.longitude;
        this.north = northEast.latitude;
        this.east = northEast.longitude;
    }

    /** Centre of the box. */
    public LatLng a() {
        return new LatLng((south + north) / 2, (west + east) / 2);
    }

    /** West edge (longitude). */
    public double b() {
        return west;
    }

    /** South-west corner. */
    public LatLng c() {
        return new LatLng(south, west);
    }

    /** South edge (latitude). */
    public double d() {
        return south;
    }

    /** North edge (latitude). */
    public double e() {
        return north;
    }

    /** East edge (longitude). */
    public double f() {
        return east;
    }

    @Override
    public String toString() {
        return "LatLngBounds{" + c() + ", " + new LatLng(north, east) + "}";
    }

    public static class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public Builder include(Iterable<LatLng> points) {
            for (LatLng point : points) {
                include(point);
            }
            return this;
        }

        /** include(points) under its other name. */
        public Builder a(Iterable<LatLng> points) {
            return include(points);
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }

        /** build() under its other name. */
        public LatLngBounds a() {
            return build();
        }
    }
}
