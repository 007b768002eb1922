package com.fenmevel.core.model;

/**
 * A whole server reply: code, msg and the result object.
 */
public class BaseBean<T> extends BaseResultBean {
    private T result;

    public T getResult() {
        return result;
    }
}
