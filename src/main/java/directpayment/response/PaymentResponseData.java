/*
 * Read-only view of a payment result, populated by Gson from the key in each annotation and
 * exposed through getters. There are no setters, so only deserialization or direct writes to the
 * public extraParams map fill it. Every value stays a String exactly as received, and nothing here
 * parses dates, amounts or codes.
 */
package directpayment.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class PaymentResponseData {
    @SerializedName("Ds_Amount")
    private String amount;
    @SerializedName("Ds_Currency")
    private String currency;
    @SerializedName("Ds_Order")
    private String order;
    @SerializedName("Ds_MerchantCode")
    private String merchantCode;
    @SerializedName("Ds_Terminal")
    private String terminal;
    /**
     * Keeps the raw text received for Ds_Response; interpreting it is left to the callers of
     * getResponse.
     */
    @SerializedName("Ds_Response")
    private String response;
    @SerializedName("Ds_AuthorisationCode")
    private String authorisationCode;
    @SerializedName("Ds_TransactionType")
    private String transactionType;
    @SerializedName("Ds_SecurePayment")
    private String securePayment;
    @SerializedName("Ds_Language")
    private String language;
    @SerializedName("Ds_Card_Brand")
    private String cardBrand;
    @SerializedName("Ds_Card_Type")
    private String cardType;
    @SerializedName("Ds_MerchantData")
    private String merchantData;
    @SerializedName("Ds_Card_Country")
    private String cardCountry;
    @SerializedName("Ds_Date")
    private String date;
    @SerializedName("Ds_Hour")
    private String hour;
    @SerializedName("Ds_Merchant_Identifier")
    private String merchantIdentifier;
    /**
     * nsu has no getter; only toString reads it.
     */
    @SerializedName("Ds_Nsu")
    private String nsu;
    /**
     * The signature is only stored and returned; nothing in this class compares it against the
     * other fields.
     */
    @SerializedName("Ds_Signature")
    private String signature;
    /**
     * expiryDate and cardNumber have getters but are left out of toString, so printing this object
     * does not show them.
     */
    @SerializedName("Ds_ExpiryDate")
    private String expiryDate;
    @SerializedName("Ds_CardNumber")
    private String cardNumber;
    /**
     * Every key of the decoded result, as PayloadUtils.parseToMap reads it.
     */
    public HashMap<String, String> extraParams;

    /**
     * Fields start null and stay null for any key that is missing from the parsed input, so every
     * getter can return null.
     */
    public PaymentResponseData() {
    }

    public String getHour() {
        return this.hour;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getMerchantIdentifier() {
        return this.merchantIdentifier;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getMerchantData() {
        return this.merchantData;
    }

    public String getCardBrand() {
        return this.cardBrand;
    }

    public String getDate() {
        return this.date;
    }

    public String getAuthorisationCode() {
        return this.authorisationCode;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public String getCardCountry() {
        return this.cardCountry;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public String getOrder() {
        return this.order;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public String getResponse() {
        return this.response;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getSecurePayment() {
        return this.securePayment;
    }

    /**
     * Prints most of the fields in declaration order, under labels that differ from the field
     * names (for example, nsu appears as responseNSU and merchantIdentifier as
     * responseIdentifier). The last two entries, mapResponse and response, always print the text
     * null and do not reflect extraParams.
     */
    @Override
    public String toString() {
        return "DatosRespuestaDirectPayment{" +
                "responseAmount='" + this.amount + '\'' +
                ", responseCurrency='" + this.currency + '\'' +
                ", responseOrder='" + this.order + '\'' +
                ", responseMerchantCode='" + this.merchantCode + '\'' +
                ", responseTerminal='" + this.terminal + '\'' +
                ", responseResponse='" + this.response + '\'' +
                ", responseAuthorisationCode='" + this.authorisationCode + '\'' +
                ", responseTransactionType='" + this.transactionType + '\'' +
                ", responseSecurePayment='" + this.securePayment + '\'' +
                ", responseLanguage='" + this.language + '\'' +
                ", responseCardBrand='" + this.cardBrand + '\'' +
                ", responseCardType='" + this.cardType + '\'' +
                ", responseMerchantData='" + this.merchantData + '\'' +
                ", responseCardCountry='" + this.cardCountry + '\'' +
                ", responseDate='" + this.date + '\'' +
                ", responseHour='" + this.hour + '\'' +
                ", responseIdentifier='" + this.merchantIdentifier + '\'' +
                ", responseNSU='" + this.nsu + '\'' +
                ", responseSignature='" + this.signature + '\'' +
                ", mapResponse=" + null +
                ", response='" + null + '\'' +
                '}';
    }
}
