package model;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway form in datosPeticion, posted as it is to the payment page.
 */
public final class RequestData {
    @SerializedName("Ds_SignatureVersion")
    private String signatureVersion;
    @SerializedName("Ds_MerchantParameters")
    private String merchantParameters;
    @SerializedName("Ds_Signature")
    private String signature;

    public final String getSignatureVersion() {return signatureVersion;}
    public final String getMerchantParameters() {return merchantParameters;}
    public final String getSignature() {return signature;}
}
