/*
 * Holds every payment setting in a static field with a public getter and setter, so values are
 * shared across the whole process. A value set for one payment stays for the next until the host
 * overwrites it; there is no reset. Nothing validates, trims or copies the values. packageName has
 * no setter and is written by TPVV.start from the host Context. The two booleans default to false
 * and every other field to null.
 */
package com.lorlavan.tpvvinapplibrary;

/**
 * The payment's settings, set by the host app before TPVV starts a payment. Unset values stay
 * null. Environment "0" to "3" picks the gateway; extraParams is a JSON object text.
 */
public final class TPVVConfiguration {
    /**
     * Set by the host before each payment and read back unchanged; no format is checked here.
     */
    private static String license;
    private static String identifier;
    /**
     * Numeric-looking settings such as this one are strings, so leading zeros and the exact digits
     * the host gives are kept.
     */
    private static String fuc;
    private static String terminal;
    /**
     * As a string, a value such as "0001EXAMPLE" keeps its leading zeros; uniqueness across
     * payments is not checked here.
     */
    private static String order;
    private static String operationType;
    /**
     * Kept as the string the host gives, for example "1250", with no numeric parsing or range
     * check here.
     */
    private static String amount;
    private static String description;
    private static String group;
    /**
     * A string like the other codes, so "978" and "0978" are different values here.
     */
    private static String currency;
    private static String accountType;
    private static String merchantUrl;
    /**
     * Stored as any string; no URL syntax is checked when it is set.
     */
    private static String urlOK;
    private static String urlKO;
    private static String language;
    private static String paymentMethods;
    private static String merchantName;
    private static String titular;
    private static String merchantDescriptor;
    private static String module;
    private static String merchantData;
    private static String prepaidCard;
    private static String partialPayment;
    private static String sumTotal;
    private static String shippingAddressPyp;
    private static String taxReference;
    /**
     * Kept as unparsed text, so malformed JSON is not caught when it is set.
     */
    private static String extraParams;
    /**
     * Compared as text, so an unset value is null rather than one of "0" to "3", and nothing here
     * rejects any other string.
     */
    private static String environment;
    /**
     * Texts for the result alert; any string, including null, is accepted.
     */
    private static String resultAlertTextOk;
    private static String resultAlertTextKo;
    private static String resultAlertTextButtonOk;
    private static String resultAlertTextButtonKo;
    /**
     * Colours are plain strings; no colour format is checked when they are set.
     */
    private static String resultAlertButtonColor;
    private static String progressBarColor;
    /**
     * A primitive, so an unset value means false rather than null, unlike the String settings.
     */
    private static boolean enableRedirection;
    /**
     * Also false until the host sets it.
     */
    private static boolean enableResultAlert;
    /** Taken from the host's Context when TPVV starts a payment. */
    static String packageName;

    /**
     * Each pair reads or replaces one static field with no synchronisation or copying, so the last
     * write wins.
     */
    public static String getLicense() {return license;}
    public static void setLicense(final String license) {TPVVConfiguration.license = license;}
    public static String getIdentifier() {return identifier;}
    public static void setIdentifier(final String identifier) {TPVVConfiguration.identifier = identifier;}
    public static String getFuc() {return fuc;}
    public static void setFuc(final String fuc) {TPVVConfiguration.fuc = fuc;}
    public static String getTerminal() {return terminal;}
    public static void setTerminal(final String terminal) {TPVVConfiguration.terminal = terminal;}
    public static String getOrder() {return order;}
    public static void setOrder(final String order) {TPVVConfiguration.order = order;}
    public static String getOperationType() {return operationType;}
    public static void setOperationType(final String operationType) {TPVVConfiguration.operationType = operationType;}
    public static String getAmount() {return amount;}
    public static void setAmount(final String amount) {TPVVConfiguration.amount = amount;}
    public static String getDescription() {return description;}
    public static void setDescription(final String description) {TPVVConfiguration.description = description;}
    public static String getGroup() {return group;}
    public static void setGroup(final String group) {TPVVConfiguration.group = group;}
    public static String getCurrency() {return currency;}
    public static void setCurrency(final String currency) {TPVVConfiguration.currency = currency;}
    public static String getAccountType() {return accountType;}
    public static void setAccountType(final String accountType) {TPVVConfiguration.accountType = accountType;}
    public static String getMerchantUrl() {return merchantUrl;}
    public static void setMerchantUrl(final String merchantUrl) {TPVVConfiguration.merchantUrl = merchantUrl;}
    public static String getUrlOK() {return urlOK;}
    public static void setUrlOK(final String urlOK) {TPVVConfiguration.urlOK = urlOK;}
    public static String getUrlKO() {return urlKO;}
    public static void setUrlKO(final String urlKO) {TPVVConfiguration.urlKO = urlKO;}
    public static String getLanguage() {return language;}
    public static void setLanguage(final String language) {TPVVConfiguration.language = language;}
    public static String getPaymentMethods() {return paymentMethods;}
    public static void setPaymentMethods(final String paymentMethods) {TPVVConfiguration.paymentMethods = paymentMethods;}
    public static String getMerchantName() {return merchantName;}
    public static void setMerchantName(final String merchantName) {TPVVConfiguration.merchantName = merchantName;}
    public static String getTitular() {return titular;}
    public static void setTitular(final String titular) {TPVVConfiguration.titular = titular;}
    public static String getMerchantDescriptor() {return merchantDescriptor;}
    public static void setMerchantDescriptor(final String merchantDescriptor) {TPVVConfiguration.merchantDescriptor = merchantDescriptor;}
    public static String getModule() {return module;}
    public static void setModule(final String module) {TPVVConfiguration.module = module;}
    public static String getMerchantData() {return merchantData;}
    public static void setMerchantData(final String merchantData) {TPVVConfiguration.merchantData = merchantData;}
    public static String getPrepaidCard() {return prepaidCard;}
    public static void setPrepaidCard(final String prepaidCard) {TPVVConfiguration.prepaidCard = prepaidCard;}
    public static String getPartialPayment() {return partialPayment;}
    public static void setPartialPayment(final String partialPayment) {TPVVConfiguration.partialPayment = partialPayment;}
    public static String getSumTotal() {return sumTotal;}
    public static void setSumTotal(final String sumTotal) {TPVVConfiguration.sumTotal = sumTotal;}
    public static String getShippingAddressPyp() {return shippingAddressPyp;}
    public static void setShippingAddressPyp(final String shippingAddressPyp) {TPVVConfiguration.shippingAddressPyp = shippingAddressPyp;}
    public static String getTaxReference() {return taxReference;}
    public static void setTaxReference(final String taxReference) {TPVVConfiguration.taxReference = taxReference;}
    public static String getExtraParams() {return extraParams;}
    public static void setExtraParams(final String extraParams) {TPVVConfiguration.extraParams = extraParams;}
    public static String getEnvironment() {return environment;}
    /**
     * Stored as text; a value outside "0" to "3" is accepted here without complaint.
     */
    public static void setEnvironment(final String environment) {TPVVConfiguration.environment = environment;}
    public static String getResultAlertTextOk() {return resultAlertTextOk;}
    public static void setResultAlertTextOk(final String resultAlertTextOk) {TPVVConfiguration.resultAlertTextOk = resultAlertTextOk;}
    public static String getResultAlertTextKo() {return resultAlertTextKo;}
    public static void setResultAlertTextKo(final String resultAlertTextKo) {TPVVConfiguration.resultAlertTextKo = resultAlertTextKo;}
    public static String getResultAlertTextButtonOk() {return resultAlertTextButtonOk;}
    public static void setResultAlertTextButtonOk(final String resultAlertTextButtonOk) {TPVVConfiguration.resultAlertTextButtonOk = resultAlertTextButtonOk;}
    public static String getResultAlertTextButtonKo() {return resultAlertTextButtonKo;}
    public static void setResultAlertTextButtonKo(final String resultAlertTextButtonKo) {TPVVConfiguration.resultAlertTextButtonKo = resultAlertTextButtonKo;}
    public static String getResultAlertButtonColor() {return resultAlertButtonColor;}
    public static void setResultAlertButtonColor(final String resultAlertButtonColor) {TPVVConfiguration.resultAlertButtonColor = resultAlertButtonColor;}
    public static String getProgressBarColor() {return progressBarColor;}
    public static void setProgressBarColor(final String progressBarColor) {TPVVConfiguration.progressBarColor = progressBarColor;}
    public static boolean isEnableRedirection() {return enableRedirection;}
    /**
     * Setting a boolean overwrites the value for every later payment, since the field is static.
     */
    public static void setEnableRedirection(final boolean enableRedirection) {TPVVConfiguration.enableRedirection = enableRedirection;}
    public static boolean isEnableResultAlert() {return enableResultAlert;}
    public static void setEnableResultAlert(final boolean enableResultAlert) {TPVVConfiguration.enableResultAlert = enableResultAlert;}
    /**
     * Read-only for the host, and null until TPVV starts the first payment.
     */
    public static String getPackageName() {return packageName;}
}
