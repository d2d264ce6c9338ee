/*
 * A checked exception whose message is meant for display, such as 网络连接超时 from ApiManager, with the
 * underlying failure kept as its cause.
 */
package com.sinata.rwxchina.retrofitutils.exception;

/**
 * Stands in for the app maker's own network library (served nowhere): a failed request, with a
 * message fit to show the user.
 */
public class ApiException extends Exception {
    private final String displayMessage;

    public ApiException(String displayMessage, Throwable cause) {
        super(displayMessage, cause);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
