package com.cyratra.lightnetwork.protocols.http;

/** A failed request: the status code (-1 when none came back) and the body or the cause. */
public class HttpError {
    public final int mCode;
    public final String mMessage;

    public HttpError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
