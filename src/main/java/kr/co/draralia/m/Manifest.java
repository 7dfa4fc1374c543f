package kr.co.draralia.m;

/** Permissions required to send broadcasts to this application */
public final class Manifest {
    /**
     * Permission names are prefixed with the package so they stay unique to this application.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="kr.co.draralia.m.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="kr.co.draralia.m.permission.MAPS_RECEIVE";
    }
}
