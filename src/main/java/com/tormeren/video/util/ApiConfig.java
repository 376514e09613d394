package com.tormeren.video.util;

/**
 * Address of the video section's web API. Callers append "action=<name>&data=<JSON>" to it.
 */
public class ApiConfig {

	static final String API = "http://www.videoapp.example/dev/da/api.php?";

	/** The video lists: recommendations, classes and the videos of a class. */
	public static String getBaseUrl() {
		return API;
	}

	/** A video's detail and its likes. */
	public static String getApiServerUrl() {
		return API;
	}
}
