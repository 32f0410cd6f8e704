/*
 * Holds one shared, mutable static string field meant for a server base URL.
 */
package app.support;

public class AppConstants {
    public static String baseUrl = "";
}
