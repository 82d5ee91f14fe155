/*
 * Checked exception for network failures. It can carry the failed response, an integer error code
 * that defaults to zero, and a retry delay that defaults to zero. Only the constructor that takes
 * a NetworkResponse leaves response non-null; every other constructor sets it to null.
 */
package com.uzmap.pkg.exception;

import app.lib.core.net.http.NetworkResponse;

public class NetworkException extends Exception {
	
	private static final long serialVersionUID = -8436667986383800680L;
	
	public final NetworkResponse response;
	private int errorCode = 0;
	private long retryDelay;

	public NetworkException() {
		response = null;
	}

	public NetworkException(Throwable e) {
		super(e);
		response = null;
	}

	public NetworkException(NetworkResponse response) {
		this.response = response;
	}

	public NetworkException(String detail) {
		super(detail);
		response = null;
	}

	public long getRetryDelay(){
		return retryDelay;
	}
	
	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
}
