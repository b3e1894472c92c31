package com.lorlavan.tpvvinapplibrary;

/**
 * A failed payment as the host app receives it: the gateway's or the library's code and text.
 */
public final class ErrorResponse {
    private final String code;
    private final String desc;

    public ErrorResponse(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }

    public final String getCode() {return code;}
    public final String getDesc() {return desc;}
}
