/*
 * Holds process-wide settings that the ad managers read: the run mode, whether the user may close
 * interstitials, and the server base URL that every request is built from.
 */
package com.galribex;

public class AdViewTargeting {
	public enum RunMode { NORMAL, TEST }

	public enum InstlSwitcher { CANCLOSED, UNCANCLOSED }

	private static RunMode runMode = RunMode.NORMAL;
	private static InstlSwitcher instlSwitcherMode = InstlSwitcher.UNCANCLOSED;
	/**
	 * Null until set, and requests only add their path to it, so it must be set before any config
	 * fetch or report.
	 */
	private static String serverUrl;

	public static RunMode getRunMode() {
		return runMode;
	}

	public static void setRunMode(RunMode mode) {
		runMode = mode;
	}

	public static InstlSwitcher getInstlSwitcherMode() {
		return instlSwitcherMode;
	}

	public static void setInstlSwitcherMode(InstlSwitcher mode) {
		instlSwitcherMode = mode;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}
}
