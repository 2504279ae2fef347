/*
 * Reads the artifact id and version once, when the class loads, from a version.properties resource
 * on the classpath. A missing or unreadable file leaves the properties empty. getArtifactId then
 * falls back to a built-in name, getVersion returns null, and getIdentifier reports
 * "unknown-version".
 */
package norriro.util;

import util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VersionInfo {
	private static final Properties properties = new Properties();
	
	static {
		InputStream is = VersionInfo.class.getClassLoader().getResourceAsStream("version.properties");
        if (is != null) {
            try {
                properties.load(is);
            } catch (IOException ignore) {
            } finally {
                IOUtils.closeQuietly(is);
            }
        }
	}
	
	public static String getArtifactId() {
		String artifactId = properties.getProperty("artifactId");
		
		return (artifactId != null) ? artifactId : "example-sdk-android";
	}
	
	public static String getVersion() {
		return properties.getProperty("version");
	}
	
	public static String getIdentifier() {
		String version = getVersion();
		if (version == null) version = "unknown-version";
	
		return getArtifactId() + ":" + version;
	}
}
