package com.bralator.audiservice.model.login;

/**
 * The result of a login answer.
 */
public enum ResponseStatus {

    SUCCESS;

    public static ResponseStatus mapStrToType(String status) {
        return SUCCESS.name().equalsIgnoreCase(status) ? SUCCESS : null;
    }
}
