/*
 * Groups the payment request data with the bundle, fuc, terminal, a fixed "Android" platform and a
 * fixed version. It can be serialised by Gson under the SerializedName keys, or flattened by toMap
 * into the same keys as a string map.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import app.payload.PayloadUtils;
import directpayment.request.PaymentRequestData;

public final class PaymentParameters {

    @SerializedName("parametros")
    private PaymentRequestData parameters;
    @SerializedName("bundle")
    private String bundle;
    @SerializedName("fuc")
    private String fuc;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("so")
    private String operatingSystem = "Android";
    @SerializedName("version")
    private String version = "2.2.3";

    public void setBundle(final String bundle){
        this.bundle = bundle;
    }

    public void setTerminal(final String terminal){
        this.terminal = terminal;
    }

    public void setFuc(final String fuc){
        this.fuc = fuc;
    }

    public void setParameters(final PaymentRequestData parameters){
        this.parameters = parameters;
    }

    public PaymentRequestData getParameters(){
        return this.parameters;
    }

    public HashMap<String, String> toMap()
    {
        final HashMap<String, String> map = new HashMap<>();
        map.put("bundle", bundle);
        map.put("fuc", fuc);
        map.put("so", operatingSystem);
        map.put("terminal", terminal);
        map.put("version", version);
        // The nested request data becomes its own JSON string, so the map stays String to String.
        // parameters must be set first, or this line throws NullPointerException.
        map.put("parametros", PayloadUtils.toJsonString(parameters.toMap()));
        return map;
    }

}
