// Stand-in for the HMI host's modal popup (host UI that is not rebuilt): doModal() logs the keys on one
// line and returns, as if the popup were closed.
package com.melbevan.fdt.hmi.host.popups;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimplePopup {
	private static final Logger LOG = LoggerFactory.getLogger(SimplePopup.class);
	private final String titleKey;
	private final String[] messageKeys;
	private final String buttonKey;

	/** The last argument is a host display option that this stand-in does not use. */
	public SimplePopup(String titleKey, String[] messageKeys, String buttonKey, boolean option) {
		this.titleKey = titleKey;
		this.messageKeys = messageKeys;
		this.buttonKey = buttonKey;
	}

	public void doModal() {
		LOG.info("Popup {} {} [{}]", titleKey, Arrays.toString(messageKeys), buttonKey);
	}
}
