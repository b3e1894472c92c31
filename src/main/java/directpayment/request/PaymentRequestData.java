/*
 * Holds the fields of one direct payment as strings, each tagged with the key Gson uses for it,
 * and flattens them into a key/value map for PaymentRequest.toMap. Setters are the only way to
 * fill the named fields, while extraParams is a public map that callers write directly. toMap
 * copies only the non-null fields and then merges extraParams on top of them. No value is checked,
 * trimmed or formatted here.
 */
package directpayment.request;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class PaymentRequestData {
    /**
     * Card number, expiry and CVV2 are stored and sent exactly as given. toMap leaves a field out
     * only when it is null, so an empty string still produces a key with an empty value.
     */
    @SerializedName("DS_MERCHANT_PAN")
    private String pan;
    @SerializedName("DS_MERCHANT_EXPIRYDATE")
    private String expiryDate;
    @SerializedName("DS_MERCHANT_CVV2")
    private String cvv2;
    @SerializedName("DS_MERCHANT_MERCHANTURL")
    private String merchantUrl;
    @SerializedName("DS_MERCHANT_URL_OK")
    private String urlOk;
    /**
     * The key strings mix case (DS_MERCHANT_..., Ds_Merchant_..., Ds_merchant_...), and toMap
     * repeats each one by hand. A key changed in an annotation must be changed in toMap as well,
     * or the Gson output and the map output will disagree.
     */
    @SerializedName("Ds_Merchant_MerchantName")
    private String merchantName;
    @SerializedName("DS_MERCHANT_URL_KO")
    private String urlKo;
    @SerializedName("DS_MERCHANT_MERCHANTCODE")
    private String merchantCode;
    @SerializedName("DS_MERCHANT_TERMINAL")
    private String terminal;
    @SerializedName("DS_MERCHANT_ORDER")
    private String order;
    /**
     * Amount is a plain String, so whatever text the caller supplies is passed through unchanged,
     * with no parsing or unit conversion.
     */
    @SerializedName("DS_MERCHANT_AMOUNT")
    private String amount;
    @SerializedName("DS_MERCHANT_CURRENCY")
    private String currency;
    @SerializedName("DS_MERCHANT_PRODUCTDESCRIPTION")
    private String productDescription;
    @SerializedName("Ds_Merchant_Titular")
    private String titular;
    @SerializedName("DS_MERCHANT_TRANSACTIONTYPE")
    private String transactionType;
    @SerializedName("DS_MERCHANT_MERCHANTDATA")
    private String merchantData;
    @SerializedName("DS_MERCHANT_GROUP")
    private String group;
    @SerializedName("DS_MERCHANT_ACCOUNTTYPE")
    private String accountType;
    @SerializedName("DS_MERCHANT_PARTIALPAYMENT")
    private String partialPayment;
    /**
     * partialPayment and sumTotal are independent strings; nothing here relates them to amount.
     */
    @SerializedName("DS_MERCHANT_SUMTOTAL")
    private String sumTotal;
    @SerializedName("Ds_Merchant_PayMethods")
    private String payMethods;
    @SerializedName("DS_MERCHANT_PREPAIDCARD")
    private String prepaidCard;
    @SerializedName("DS_MERCHANT_DIRECTPAYMENT")
    private String directPayment;
    @SerializedName("DS_CONSUMERLANGUAGE")
    private String consumerLanguage;
    @SerializedName("Ds_Merchant_Module")
    private String module;
    @SerializedName("DS_MERCHANT_IDENTIFIER")
    private String identifier;
    @SerializedName("Ds_Merchant_ShippingAddressPyp")
    private String shippingAddress;
    @SerializedName("Ds_Merchant_Tax_Reference")
    private String taxReference;
    @SerializedName("Ds_merchant_MerchantDescriptor")
    private String merchantDescriptor;
    /**
     * Holds extra keys that toMap merges after all the named fields. It is null until a caller
     * assigns it, and toMap skips it while it is null.
     */
    public HashMap<String, String> extraParams;

    /**
     * Leaves every field null, so calling toMap on a fresh instance returns an empty map.
     */
    public PaymentRequestData() {
    }

    /**
     * Builds a new map on each call. A null field leaves its key out entirely rather than storing
     * a null value, unlike PaymentRequest.toMap, where a null bundle is stored under its key. For
     * example, with only merchantCode "M1" and amount "100" set, the result has exactly two
     * entries.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();

        // The order of these checks does not affect the result, because HashMap keeps no insertion
        // order; only the position of the final putAll matters.
        if (merchantCode != null) {
            map.put("DS_MERCHANT_MERCHANTCODE", merchantCode);
        }
        if (terminal != null) {
            map.put("DS_MERCHANT_TERMINAL", terminal);
        }
        if (order != null) {
            map.put("DS_MERCHANT_ORDER", order);
        }
        if (amount != null) {
            map.put("DS_MERCHANT_AMOUNT", amount);
        }
        if (currency != null) {
            map.put("DS_MERCHANT_CURRENCY", currency);
        }
        if (pan != null) {
            map.put("DS_MERCHANT_PAN", pan);
        }
        if (cvv2 != null) {
            map.put("DS_MERCHANT_CVV2", cvv2);
        }
        if (expiryDate != null) {
            map.put("DS_MERCHANT_EXPIRYDATE", expiryDate);
        }
        if (identifier != null) {
            map.put("DS_MERCHANT_IDENTIFIER", identifier);
        }
        if (merchantUrl != null) {
            map.put("DS_MERCHANT_MERCHANTURL", merchantUrl);
        }
        if (urlOk != null) {
            map.put("DS_MERCHANT_URL_OK", urlOk);
        }
        if (urlKo != null) {
            map.put("DS_MERCHANT_URL_KO", urlKo);
        }
        if (productDescription != null) {
            map.put("DS_MERCHANT_PRODUCTDESCRIPTION", productDescription);
        }
        if (group != null) {
            map.put("DS_MERCHANT_GROUP", group);
        }
        if (merchantData != null) {
            map.put("DS_MERCHANT_MERCHANTDATA", merchantData);
        }
        if (transactionType != null) {
            map.put("DS_MERCHANT_TRANSACTIONTYPE", transactionType);
        }
        if (accountType != null) {
            map.put("DS_MERCHANT_ACCOUNTTYPE", accountType);
        }
        if (partialPayment != null) {
            map.put("DS_MERCHANT_PARTIALPAYMENT", partialPayment);
        }
        if (sumTotal != null) {
            map.put("DS_MERCHANT_SUMTOTAL", sumTotal);
        }
        if (payMethods != null) {
            map.put("Ds_Merchant_PayMethods", payMethods);
        }
        if (prepaidCard != null) {
            map.put("DS_MERCHANT_PREPAIDCARD", prepaidCard);
        }
        if (directPayment != null) {
            map.put("DS_MERCHANT_DIRECTPAYMENT", directPayment);
        }
        if (consumerLanguage != null) {
            map.put("DS_CONSUMERLANGUAGE", consumerLanguage);
        }
        if (module != null) {
            map.put("Ds_Merchant_Module", module);
        }
        if (merchantName != null) {
            map.put("Ds_Merchant_MerchantName", merchantName);
        }
        if (titular != null) {
            map.put("Ds_Merchant_Titular", titular);
        }
        if (merchantDescriptor != null) {
            map.put("Ds_merchant_MerchantDescriptor", merchantDescriptor);
        }
        if (shippingAddress != null) {
            map.put("Ds_Merchant_ShippingAddressPyp", shippingAddress);
        }
        if (taxReference != null) {
            map.put("Ds_Merchant_Tax_Reference", taxReference);
        }
        // putAll runs last, so an extraParams entry replaces a named field that has the same key.
        // For example, amount "100" plus extraParams {"DS_MERCHANT_AMOUNT": "250"} yields "250".
        // Null values inside extraParams are copied as they are.
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        return map;
    }

    /**
     * None of the setters validates its input, so passing null later clears a value and removes
     * its key from the next toMap result.
     */
    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setConsumerLanguage(final String consumerLanguage) {
        this.consumerLanguage = consumerLanguage;
    }

    public void setShippingAddress(final String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public void setPayMethods(final String payMethods) {
        this.payMethods = payMethods;
    }

    public void setSumTotal(final String sumTotal) {
        this.sumTotal = sumTotal;
    }

    public void setMerchantCode(final String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setTaxReference(final String taxReference) {
        this.taxReference = taxReference;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setTitular(final String titular) {
        this.titular = titular;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setMerchantUrl(final String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public void setUrlKo(final String urlKo) {
        this.urlKo = urlKo;
    }

    public void setCvv2(final String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setTerminal(final String terminal) {
        this.terminal = terminal;
    }

    public void setTransactionType(final String transactionType) {
        this.transactionType = transactionType;
    }

    public void setUrlOk(final String urlOk) {
        this.urlOk = urlOk;
    }

    public void setOrder(final String order) {
        this.order = order;
    }

    public void setPan(final String pan) {
        this.pan = pan;
    }

    public void setMerchantData(final String merchantData) {
        this.merchantData = merchantData;
    }

    public void setPartialPayment(final String partialPayment) {
        this.partialPayment = partialPayment;
    }

    public void setMerchantDescriptor(final String merchantDescriptor) {
        this.merchantDescriptor = merchantDescriptor;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public void setPrepaidCard(final String prepaidCard) {
        this.prepaidCard = prepaidCard;
    }

    public void setDirectPayment(final String directPayment) {
        this.directPayment = directPayment;
    }

    public void setProductDescription(final String productDescription) {
        this.productDescription = productDescription;
    }

}
