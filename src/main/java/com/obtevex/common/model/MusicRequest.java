/*
 * An immutable product line for a request, fixed in the constructor. The price is an int while the
 * VAT-inclusive price stays text, so this class does not keep the two in step and the caller
 * supplies both.
 */
package com.obtevex.common.model;

import java.io.Serializable;

/**
 * One product of a request's prod-list: cmid, pid, price and price including VAT.
 */
public class MusicRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String cmid;
	private final String pid;
	private final int price;
	private final String priceIncVat;

	public MusicRequest(String cmid, String pid, int price, String priceIncVat) {
		this.cmid = cmid;
		this.pid = pid;
		this.price = price;
		this.priceIncVat = priceIncVat;
	}

	public String getCmid() {
		return cmid;
	}

	public String getPid() {
		return pid;
	}

	public int getPrice() {
		return price;
	}

	public String getPriceIncVat() {
		return priceIncVat;
	}
}
