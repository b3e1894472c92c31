/*
 * Models the top-level response: a code, a description and a nested PaymentResponseData. There are
 * no setters, so Gson fills the fields through the annotated keys.
 */
package directpayment.response;

import com.google.gson.annotations.SerializedName;

public final class PaymentResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("desc")
    private String description;
    @SerializedName("datosRespuesta")
    private PaymentResponseData responseData;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public PaymentResponseData getResponseData() {
        return responseData;
    }

    /**
     * Includes responseData through its own toString, so the nested fields appear in the output; a
     * null responseData prints as null.
     */
    @Override
    public String toString() {
        return "GenericResponseDP{" +
                "code='" + code + '\'' +
                ", desc='" + description + '\'' +
                ", datosRespuesta=" + responseData +
                '}';
    }
}
