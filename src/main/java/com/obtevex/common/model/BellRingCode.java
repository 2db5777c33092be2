/*
 * Holds the seven values of a request header and joins them into one pipe-separated string;
 * callers set every field first, because Java joins an unset field as the text null.
 */
package com.obtevex.common.model;

/**
 * The client's MSICON request header. The setter names do not describe their values: carrier =
 * client version, region = "AN" + OS version, model = model name, imei = network type, timestamp =
 * roaming "Y"/"N", version = screen size "wwwwhhhh", checksum = the encrypted phone number.
 */
public class BellRingCode {
	private String carrier;
	private String region;
	private String model;
	private String imei;
	private String timestamp;
	private String version;
	private String checksum;

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	/**
	 * The header for a request sent over the given network type: the seven fields in the order
	 * above, separated by "|", the network type taking the place of the one set earlier.
	 */
	public String buildCode(String networkType) {
		// The network type is written into the field, so it stays there after the call and a later
		// build sees it even without the argument changing.
		imei = networkType;
		// Values are joined with no escaping, so a value that holds | shifts every field after it.
		return carrier + "|" + region + "|" + model + "|" + imei + "|" + timestamp + "|" + version
				+ "|" + checksum;
	}
}
