package payment.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The gateway's JSON reply as GsonRequest parses it. datosPeticion (web-view form) and
 * datosRespuesta (direct-payment result) stay JSON, read by the mapping callbacks.
 */
public final class SignatureResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("desc")
    private String description;
    @SerializedName("datosPeticion")
    private JsonElement requestData;
    @SerializedName("datosRespuesta")
    private JsonElement responseData;
}
