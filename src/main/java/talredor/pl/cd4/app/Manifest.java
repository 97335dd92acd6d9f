/*
 * Holds the string name of a single app-defined permission as a constant.
 */
package talredor.pl.cd4.app;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="talredor.pl.cd4.app.permission.MAPS_RECEIVE";
    }
}
