/*
 * A mutable bean of strings for a successful payment, filled through its setters and read through
 * its getters by the host's paymentResultOK. Nothing here checks, converts or copies a value, and
 * any field that is never set stays null. ExampleHost reads only responseCode, authorisationCode
 * and amount.
 */
package com.lorlavan.tpvvinapplibrary;

/**
 * A successful payment as the host app receives it; the library copies the gateway's fields in.
 */
public final class ResultResponse {
    /**
     * Printed by ExampleHost; this class gives it no meaning and never compares it.
     */
    private String responseCode;
    /**
     * Kept as the exact string set, with no unit, format or numeric check.
     */
    private String amount;
    private String currency;
    private String order;
    /**
     * Stored as plain text; nothing here verifies it against the other fields.
     */
    private String signature;
    private String merchantCode;
    private String terminal;
    private String authorisationCode;
    private String transactionType;
    private String securePayment;
    private String language;
    /**
     * Held as given; this class does no masking or formatting.
     */
    private String cardNumber;
    private String cardType;
    private String cardCountry;
    /**
     * Date and hour are separate strings; nothing here joins or parses them.
     */
    private String date;
    private String hour;
    private String identifier;
    private String merchantData;
    /**
     * Free text; no YYMM or other layout is enforced here.
     */
    private String expiryDate;
    private String cardBrand;
    /**
     * A single string here, with no parsing into keys and values.
     */
    private String extraParams;

    /**
     * Each getter and setter pair is plain field access, so null and empty strings pass through
     * unchanged. Getters and setters are final, so a subclass cannot change this.
     */
    public final String getResponseCode() {return responseCode;}
    public final void setResponseCode(final String responseCode) {this.responseCode = responseCode;}
    public final String getAmount() {return amount;}
    public final void setAmount(final String amount) {this.amount = amount;}
    public final String getCurrency() {return currency;}
    public final void setCurrency(final String currency) {this.currency = currency;}
    public final String getOrder() {return order;}
    public final void setOrder(final String order) {this.order = order;}
    public final String getSignature() {return signature;}
    public final void setSignature(final String signature) {this.signature = signature;}
    public final String getMerchantCode() {return merchantCode;}
    public final void setMerchantCode(final String merchantCode) {this.merchantCode = merchantCode;}
    public final String getTerminal() {return terminal;}
    public final void setTerminal(final String terminal) {this.terminal = terminal;}
    public final String getAuthorisationCode() {return authorisationCode;}
    public final void setAuthorisationCode(final String authorisationCode) {this.authorisationCode = authorisationCode;}
    public final String getTransactionType() {return transactionType;}
    public final void setTransactionType(final String transactionType) {this.transactionType = transactionType;}
    public final String getSecurePayment() {return securePayment;}
    public final void setSecurePayment(final String securePayment) {this.securePayment = securePayment;}
    public final String getLanguage() {return language;}
    public final void setLanguage(final String language) {this.language = language;}
    public final String getCardNumber() {return cardNumber;}
    public final void setCardNumber(final String cardNumber) {this.cardNumber = cardNumber;}
    public final String getCardType() {return cardType;}
    public final void setCardType(final String cardType) {this.cardType = cardType;}
    public final String getCardCountry() {return cardCountry;}
    public final void setCardCountry(final String cardCountry) {this.cardCountry = cardCountry;}
    public final String getDate() {return date;}
    public final void setDate(final String date) {this.date = date;}
    public final String getHour() {return hour;}
    public final void setHour(final String hour) {this.hour = hour;}
    public final String getIdentifier() {return identifier;}
    public final void setIdentifier(final String identifier) {this.identifier = identifier;}
    public final String getMerchantData() {return merchantData;}
    public final void setMerchantData(final String merchantData) {this.merchantData = merchantData;}
    public final String getExpiryDate() {return expiryDate;}
    public final void setExpiryDate(final String expiryDate) {this.expiryDate = expiryDate;}
    public final String getCardBrand() {return cardBrand;}
    public final void setCardBrand(final String cardBrand) {this.cardBrand = cardBrand;}
    public final String getExtraParams() {return extraParams;}
    public final void setExtraParams(final String extraParams) {this.extraParams = extraParams;}
}
