/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package cl.selribex.biobio;

public final class Manifest {
	public static final class permission {
        public static final String C2D_MESSAGE="cl.selribex.biobio.permission.C2D_MESSAGE";
    }
}
