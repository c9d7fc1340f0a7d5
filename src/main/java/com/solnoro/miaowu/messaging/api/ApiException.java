/*
 * Exception for API requests that carries a numeric code, which stays 0 unless the int constructor
 * is used; toString puts the code and cause before the default text.
 */
package com.solnoro.miaowu.messaging.api;

public class ApiException extends Exception {
    public int code;

    public ApiException() {
        super();
    }

    public ApiException(int code) {
        super();
        this.code = code;
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    @Override
    public String toString() {
        return "code:" + code + "case:" + getCause() + "\n" + super.toString();
    }
}
