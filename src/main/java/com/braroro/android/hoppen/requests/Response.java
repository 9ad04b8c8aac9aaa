/*
 * A generic reply holder that pairs status fields (code, success flag, seconds, pending invitation
 * count and pagination) with a payload of type T. It has no logic: each getter returns what its
 * setter stored, or 0, false or null if nothing was set.
 */
package com.braroro.android.hoppen.requests;

import com.braroro.android.hoppen.models.Pagination;

public class Response<T> {
	private int code;
	private boolean success;
	private double seconds;
	private int pending_invitations;
	private Pagination pagination;
	private T mData;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public double getSeconds() {
		return seconds;
	}
	public void setSeconds(double seconds) {
		this.seconds = seconds;
	}
	public int getPending_invitations() {
		return pending_invitations;
	}
	public void setPending_invitations(int pending_invitations) {
		this.pending_invitations = pending_invitations;
	}
	 /**
	  * T is chosen by the user of this class, so one class serves every reply type.
	  */
	 public T getData() {
        return mData;
    }

    public void setData(T inData) {
        this.mData = inData;
    }
    public Pagination getPagination() {
    	return pagination;
    }
    public void setPagination(Pagination pagination) {
    	this.pagination = pagination;
    }
}
