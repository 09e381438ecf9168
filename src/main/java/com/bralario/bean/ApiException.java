/*
 * Unchecked exception that keeps an integer error code beside its message.
 */
package com.bralario.bean;

public class ApiException extends RuntimeException {

    private int mErrorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

}
