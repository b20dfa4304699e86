/*
 * Holds what NRCHandler builds from a failure: a negative response code or NO_CODE, plus the
 * failure's message, both fixed at construction.
 */
package com.melbevan.fdt.application.core.dtc;

/**
 * The negative response code of a failed request, or the error of a failure that has none.
 */
public class NRCodeOrError {
	/** No module sends this code: the failure had no negative response. */
	public static final int NO_CODE = -1;

	private final int negResCode;
	private final String error;

	public NRCodeOrError(int negResCode, String error) {
		this.negResCode = negResCode;
		this.error = error;
	}

	public int getNegResCode() {
		return negResCode;
	}

	public String getError() {
		return error;
	}
}
