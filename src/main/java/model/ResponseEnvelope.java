/*
 * Gson-mapped reply from the signature service: a status code, its description, and the request
 * data to post when the code is "0".
 */
package model;

import com.google.gson.annotations.SerializedName;

// Response envelope
public final class ResponseEnvelope {

    @SerializedName("desc")
    private String description;

    @SerializedName("code")
    private String code;
    @SerializedName("datosPeticion")
    private RequestData requestData;

    public final String getCode() {return code;}
    public final String getDescription() {return description;}

    public final RequestData getRequestData() {return requestData;}
}
