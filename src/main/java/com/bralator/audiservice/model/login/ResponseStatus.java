package com.bralator.audiservice.model.login;

public enum ResponseStatus {

    SUCCESS(1, "SUCCESS");

    public int type;
    public String name;

    ResponseStatus(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static ResponseStatus mapStrToType(String status) {
        if (status == null) return null;

        if (status.equalsIgnoreCase(SUCCESS.toString())) {
            return SUCCESS;
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
