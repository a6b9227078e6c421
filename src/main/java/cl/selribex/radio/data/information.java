/*
 * Holds the station display name and stream address as mutable static strings.
 */
package cl.selribex.radio.data;

public class information {

    public static String RadioName = "Sample Station";
    public static String StreamURL = "http://stream.example/radio.aac";

}
