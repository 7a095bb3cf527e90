package com.melnelor.bdf.util.exception;

/**
 * Stand-in for the maker's business exception; its message reaches the HTTP caller.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
