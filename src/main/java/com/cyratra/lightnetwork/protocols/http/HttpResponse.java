package com.cyratra.lightnetwork.protocols.http;

/** A successful answer: the status code and the body. */
public class HttpResponse {
    public final int mCode;
    public final String mMessage;

    public HttpResponse(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", message=" + mMessage + "}";
    }
}
