/*
 * Builds the outer request envelope: a fixed version and operating-system pair, a caller-set
 * bundle and a nested PaymentRequestData. Callers set the data and the bundle, then call toMap. It
 * flattens the envelope into string pairs and turns the nested data into one string through
 * PaymentRequestData.toMap and PayloadUtils.toJsonString.
 */
package directpayment.request;

import com.google.gson.annotations.SerializedName;

import app.payload.PayloadUtils;

import java.util.HashMap;

public final class PaymentRequest {

    @SerializedName("version")
    private String version;
    @SerializedName("so")
    private String os;
    @SerializedName("datosPeticion")
    private PaymentRequestData requestData;
    @SerializedName("bundle")
    private String bundle;

    public PaymentRequest() {
        this.version = "2.2.3";
        this.os = "Android";
    }

    public void setBundle(final String bundle) {
        this.bundle = bundle;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();

        map.put("version", this.version);
        map.put("bundle", this.bundle);
        map.put("so", this.os);

        // requestData must be set before toMap is called; while it is null this line throws
        // NullPointerException.
        HashMap<String, String> dataMap = this.requestData.toMap();
        String data = PayloadUtils.toJsonString(dataMap);
        map.put("datosPeticion", data);

        return map;
    }

    public PaymentRequestData getRequestData() {
        return this.requestData;
    }

    public void setRequestData(final PaymentRequestData data) {
        this.requestData = data;
    }

}
