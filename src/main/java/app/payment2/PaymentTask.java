/*
 * Builds a direct card-payment request from the card data and the global TPVVConfiguration
 * settings, signs it, and sends it to the endpoint chosen by the configured environment. execute
 * reads RequestArgs, fills a PaymentRequestData and wraps it in a PaymentRequest with the package
 * name. It then builds a signed JSON body in one of two ways. The reply goes to a MappingCallback
 * wrapping a PaymentCallback, which reports an Outcome through the task's callback; mapping or
 * signing errors are reported through that PaymentCallback without sending anything.
 */
package app.payment2;

import payment.mapping.CallbackHolder;
import payment.mapping.MappingCallback;
import payment.model.SignatureMessage;
import app.payload.PayloadUtils;
import app.crypto.HashUtils;
import app.network.VolleyRequestSender;
import card.CardData;
import directpayment.request.PaymentRequest;
import directpayment.request.PaymentRequestData;
import directpayment.response.PaymentResponseData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.UseCase;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentTask extends UseCase {

    /**
     * The endpoint is picked by the environment setting at send time: "0" development, "1"
     * integration, "2" production, "3" test. Any other value sends to an empty URL.
     */
    private static final String DEVELOPMENT_URL = "https://sis-d.lorlavan.es/sis/virtualControllerV2/pagoVirtual";
    private static final String TEST_URL = "https://sis-t.lorlavan.es:25443/sis/virtualControllerV2/pagoVirtual";
    private static final String PRODUCTION_URL = "https://sis.lorlavan.es/sis/virtualControllerV2/pagoVirtual";
    private static final String INTEGRATION_URL = "https://sis-i.lorlavan.es:25443/sis/virtualControllerV2/pagoVirtual";
    /**
     * Its callbacks field must be a VolleyRequestSender, because execute casts it to one before
     * sending.
     */
    public final CallbackHolder transport;

    public PaymentTask(final CallbackHolder transport) {
        this.transport = transport;
    }

    /**
     * Accepts codes whose integer value lies in 0–99, so "0", "00" and "99" pass while "100" and
     * "-1" fail. Null returns false, and a non-numeric string throws NumberFormatException.
     */
    public static Boolean isValidCode(final String code) {
        if (code!=null) {
            return Integer.parseInt(code) >= 0 && Integer.parseInt(code) <= 99;
        }
        else {
            return false;
        }
    }

    @Override
    public void execute(final UseCase.RequestValues input) {
        // Input must be a RequestArgs; any other RequestValues type throws ClassCastException
        // here.
        final RequestArgs args = (RequestArgs) input;
        final CardData card = args.data;
        final PaymentRequest paymentRequest = new PaymentRequest();
        final PaymentRequestData paymentRequestData = new PaymentRequestData();

        // Card number, expiry and CVV2 are copied only when no identifier is configured or the
        // identifier is exactly "REQUIRED". Any other identifier sends the request without card
        // fields.
        if ((TPVVConfiguration.getIdentifier()!=null &&  TPVVConfiguration.getIdentifier().equals("REQUIRED")) || TPVVConfiguration.getIdentifier()==null) {
            paymentRequestData.setPan(card.pan);
            paymentRequestData.setExpiryDate(card.expiryDate);
            paymentRequestData.setCvv2(card.cvv2);
        }

        paymentRequestData.setMerchantCode(TPVVConfiguration.getFuc());
        paymentRequestData.setTerminal(TPVVConfiguration.getTerminal());
        paymentRequestData.setOrder(TPVVConfiguration.getOrder());
        paymentRequestData.setTransactionType(TPVVConfiguration.getOperationType());
        paymentRequestData.setAmount(TPVVConfiguration.getAmount());
        paymentRequestData.setIdentifier(TPVVConfiguration.getIdentifier());
        paymentRequestData.setProductDescription(TPVVConfiguration.getDescription());

        paymentRequestData.setGroup(TPVVConfiguration.getGroup());
        paymentRequestData.setCurrency(TPVVConfiguration.getCurrency());
        paymentRequestData.setAccountType(TPVVConfiguration.getAccountType());
        paymentRequestData.setMerchantUrl(TPVVConfiguration.getMerchantUrl());
        paymentRequestData.setUrlOk(TPVVConfiguration.getUrlOK());
        paymentRequestData.setUrlKo(TPVVConfiguration.getUrlKO());
        paymentRequestData.setConsumerLanguage(TPVVConfiguration.getLanguage());
        paymentRequestData.setPayMethods(TPVVConfiguration.getPaymentMethods());
        paymentRequestData.setMerchantName(TPVVConfiguration.getMerchantName());
        paymentRequestData.setTitular(TPVVConfiguration.getTitular());
        paymentRequestData.setMerchantDescriptor(TPVVConfiguration.getMerchantDescriptor());
        paymentRequestData.setModule(TPVVConfiguration.getModule());
        paymentRequestData.setMerchantData(TPVVConfiguration.getMerchantData());
        paymentRequestData.setPrepaidCard(TPVVConfiguration.getPrepaidCard());
        paymentRequestData.setPartialPayment(TPVVConfiguration.getPartialPayment());
        paymentRequestData.setSumTotal(TPVVConfiguration.getSumTotal());
        paymentRequestData.setShippingAddress(TPVVConfiguration.getShippingAddressPyp());
        paymentRequestData.setTaxReference(TPVVConfiguration.getTaxReference());
        // Direct payment defaults to "true"; only the extra params below can turn it off.
        paymentRequestData.setDirectPayment("true");
        if(TPVVConfiguration.getExtraParams()!=null){
            // Keeping the extra params as a map also makes the body use the PayloadUtils signing
            // path further down.
            paymentRequestData.extraParams = PayloadUtils.parseToMap(TPVVConfiguration.getExtraParams());
            try {
                JSONObject jsonObjectParams = new JSONObject(TPVVConfiguration.getExtraParams());
                // The comparison ignores case, so "FALSE" or "False" disables direct payment,
                // while any other value such as "no" keeps "true". getString throws JSONException
                // when the key is absent.
                boolean parametro = jsonObjectParams.getString("DS_MERCHANT_DIRECTPAYMENT").toLowerCase().equals("false");
                if(parametro) {
                    paymentRequestData.setDirectPayment("false"); //Siempre que no tengamos configurado el false seran directpayment
                }else{
                    paymentRequestData.setDirectPayment("true"); //Siempre que no tengamos configurado el false seran directpayment
                }
            } catch (JSONException e) {
                // an invalid or missing flag keeps direct payment enabled
            }
        }

        paymentRequest.setRequestData(paymentRequestData);
        paymentRequest.setBundle(TPVVConfiguration.getPackageName());

        // Created before signing, so that signing failures reach the callback the same way as
        // server errors.
        final PaymentCallback callback = new PaymentCallback(this);
        JSONObject body = null;
        try {
            // Requests with extra params are signed by PayloadUtils from the flattened map;
            // otherwise the request is serialised with Gson and signed here.
            if(paymentRequest.getRequestData().extraParams!=null){
                body = PayloadUtils.buildSignedPayload(paymentRequest.toMap());
            }else{
                final Gson gson = new GsonBuilder().create();
                final JSONObject jsonObject = new JSONObject(gson.toJson(paymentRequest, PaymentRequest.class));
                // The signature is the SHA-256 hex digest of the request JSON followed directly by
                // the license, with no separator. The body then carries this signature together
                // with the same JSON string.
                final String signature = HashUtils.sha256Hex(jsonObject.toString() + TPVVConfiguration.getLicense());
                SignatureMessage signMessage = new SignatureMessage(signature, jsonObject.toString());
                body = new JSONObject(gson.toJson(signMessage, SignatureMessage.class));
            }

        } catch (final JSONException  ex){
            // Both error branches use code "5548" and return, so nothing is sent when the body
            // could not be built.
            callback.onFailure(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        } catch(final UnsupportedEncodingException | NoSuchAlgorithmException ex){
            callback.onFailure(new ErrorResponse("5548", "ENCRYPTION_SIGNATURE_ERROR"));
            return;
        }
        ((VolleyRequestSender) transport.callbacks).send("3".equals(TPVVConfiguration.getEnvironment()) ? TEST_URL :
                "2".equals(TPVVConfiguration.getEnvironment()) ? PRODUCTION_URL :
                    "1".equals(TPVVConfiguration.getEnvironment()) ? INTEGRATION_URL :
                        "0".equals(TPVVConfiguration.getEnvironment()) ? DEVELOPMENT_URL : "", body, new MappingCallback(callback));
    }

    /**
     * Carries the card data for one execute call.
     */
    public static final class RequestArgs implements UseCase.RequestValues {
        public CardData data;

        public RequestArgs(final CardData data) {
            this.data = data;
        }

    }

    /**
     * Each constructor sets only one of response or error and leaves the other null.
     */
    public static final class Outcome implements UseCase.ResponseValue {
        public PaymentResponseData response;
        public ErrorResponse error;

        public Outcome(final PaymentResponseData responseData) {
            this.response = responseData;
        }

        public Outcome(final ErrorResponse error) {
            this.error = error;
        }
    }
}
