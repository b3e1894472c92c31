package payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed request posted as datoEntrada: the parameters' JSON text and its signature.
 */
public final class SignatureMessage {
    @SerializedName("Ds_Signature")
    private String signature;
    @SerializedName("Ds_MerchantParameters")
    private String parameters;

    public SignatureMessage(final String signature, final String parameters) {
        this.signature = signature;
        this.parameters = parameters;
    }
}
