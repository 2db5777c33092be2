/*
 * Stand-in for the handset framework's android.lgt.handset.HandsetProperty (a device's, not in the
 * SDK). It answers each key from the setting (system property) "handset.<key>", "" when unset.
 */
package android.lgt.handset;

public class HandsetProperty {

	public static String LGUP_getSystemProperty(String key) {
		return System.getProperty("handset." + key, "");
	}
}
