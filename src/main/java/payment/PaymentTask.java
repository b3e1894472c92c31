/*
 * Builds a signed payment request from the static TPVVConfiguration values and sends it to the
 * signature service for the configured environment. execute copies required and optional settings
 * into PaymentRequestData, then wraps it in PaymentParameters with the terminal, merchant code and
 * package name. It signs the result through PayloadUtils when extra parameters exist, or else by
 * hashing the Gson JSON together with the license. Signing failures and the service's reply both
 * go through one SignatureReplyCallback, which ends the task through its success or failure
 * callback.
 */
package payment;

import payment.mapping.CallbackHolder;
import payment.mapping.Callbacks;
import payment.mapping.PaymentCallback;
import payment.model.SignatureMessage;
import app.crypto.HashUtils;
import app.network.VolleyRequestSender;
import app.payload.PayloadUtils;
import directpayment.request.PaymentRequestData;
import app.request.PaymentParameters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.UseCase;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentTask extends UseCase
{
    /**
     * Its callbacks object is read only at send time and is cast to VolleyRequestSender there, so
     * it must hold that type before execute reaches the network step.
     */
    public final CallbackHolder transport;

    public static final class TaskInput implements UseCase.RequestValues {
    }

    /**
     * Holds either an error or the form-encoded bytes to post; each constructor sets one field and
     * leaves the other null.
     */
    public static final class ResultHolder implements UseCase.ResponseValue {
        public ErrorResponse error;
        public byte[] bytes;

        public ResultHolder(ErrorResponse error) {
            this.error = error;
        }

        public ResultHolder(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    public PaymentTask(CallbackHolder transport) {
        this.transport = transport;
    }

    @Override
    public final void execute(UseCase.RequestValues input) {
        // The input must be a TaskInput, or the cast throws ClassCastException before any work is
        // done.
        TaskInput currentInput = (TaskInput) input;

        PaymentRequestData parameters = new PaymentRequestData();
        parameters.setMerchantCode(TPVVConfiguration.getFuc());
        parameters.setTransactionType(TPVVConfiguration.getOperationType());
        parameters.setTerminal(TPVVConfiguration.getTerminal());
        // When no redirect URL is configured, a fixed placeholder string is sent instead of null;
        // the next line does the same for the failure URL.
        parameters.setUrlOk(TPVVConfiguration.getUrlOK()==null?"REDIR_URL_OK":TPVVConfiguration.getUrlOK());
        parameters.setUrlKo(TPVVConfiguration.getUrlKO()==null?"REDIR_URL_KO":TPVVConfiguration.getUrlKO());
        parameters.setAmount(TPVVConfiguration.getAmount());
        parameters.setCurrency(TPVVConfiguration.getCurrency());
        parameters.setOrder(TPVVConfiguration.getOrder());

        String extraParams = TPVVConfiguration.getExtraParams();
        JSONObject signedJsonMessage = null;

        // Si existen extras se añaden
        if(extraParams!=null){
            // A non-null map here later switches signing from the Gson path to
            // PayloadUtils.buildSignedPayload.
            parameters.extraParams = PayloadUtils.parseToMap(extraParams);
        }else{
            parameters.extraParams = null;
        }

        // Defaults to "false" so the flag is always set, even without extras or a
        // DS_MERCHANT_DIRECTPAYMENT key.
        parameters.setDirectPayment("false");

        // Configurar directPayment
        if(TPVVConfiguration.getExtraParams()!=null){
            try{
                JSONObject extras = new JSONObject(TPVVConfiguration.getExtraParams());
                // Matching ignores case, so "TRUE" gives "true"; other values keep "false", and a
                // missing key or invalid JSON lands in the empty catch with "false" kept.
                String directPayment = extras.getString("DS_MERCHANT_DIRECTPAYMENT").toLowerCase();
                if(directPayment.equals("false")){
                    parameters.setDirectPayment("false");
                }else if(directPayment.equals("true")){
                    parameters.setDirectPayment("true");
                }
            }catch (JSONException e){ }
        }



        // Optional fields are copied only when configured; null ones are left as PaymentRequestData
        // holds them.
        if(TPVVConfiguration.getLanguage()!=null)
            parameters.setConsumerLanguage(TPVVConfiguration.getLanguage());

        if(TPVVConfiguration.getMerchantUrl()!=null)
            parameters.setMerchantUrl(TPVVConfiguration.getMerchantUrl());

        if(TPVVConfiguration.getMerchantDescriptor()!=null)
            parameters.setMerchantDescriptor(TPVVConfiguration.getMerchantDescriptor());

        if(TPVVConfiguration.getGroup()!=null)
            parameters.setGroup(TPVVConfiguration.getGroup());

        if(TPVVConfiguration.getIdentifier()!=null)
            parameters.setIdentifier(TPVVConfiguration.getIdentifier());

        if(TPVVConfiguration.getPaymentMethods()!=null)
            parameters.setPayMethods(TPVVConfiguration.getPaymentMethods());

        if(TPVVConfiguration.getMerchantName()!=null)
            parameters.setMerchantName(TPVVConfiguration.getMerchantName());

        if(TPVVConfiguration.getMerchantData()!=null)
            parameters.setMerchantData(TPVVConfiguration.getMerchantData());

        if(TPVVConfiguration.getTitular()!=null)
            parameters.setTitular(TPVVConfiguration.getTitular());

        if(TPVVConfiguration.getDescription()!=null)
            parameters.setProductDescription(TPVVConfiguration.getDescription());



        // The wrapper is what gets serialized and signed, so terminal, merchant code and package
        // name are covered by the signature along with the parameters.
        PaymentParameters armoredCall = new PaymentParameters();
        armoredCall.setParameters(parameters);
        armoredCall.setTerminal(TPVVConfiguration.getTerminal());
        armoredCall.setFuc(TPVVConfiguration.getFuc());
        armoredCall.setBundle(TPVVConfiguration.getPackageName());

        // Created before signing so mapping and hashing failures reach the caller through the same
        // failure path as a rejected reply.
        SignatureReplyCallback replyCallback = new SignatureReplyCallback(this);

        String url;

        try{
            // For example, extras of {"DS_MERCHANT_DIRECTPAYMENT":"true"} give a non-null map and
            // take the PayloadUtils branch, while no extras take the Gson branch below.
            if(armoredCall.getParameters().extraParams!=null){
                signedJsonMessage = PayloadUtils.buildSignedPayload(armoredCall.toMap());
            }else{
                Gson gson = new GsonBuilder().create();
                JSONObject payload = new JSONObject(gson.toJson(armoredCall, PaymentParameters.class));

                String Ds_MerchantParameters = payload.toString();
                // The parameters JSON and the license are joined with no separator before hashing,
                // so any change to either string changes the signature.
                String Ds_Signature = HashUtils.sha256Hex(Ds_MerchantParameters + TPVVConfiguration.getLicense());

                SignatureMessage signatureData = new SignatureMessage(Ds_Signature,Ds_MerchantParameters);

                signedJsonMessage = new JSONObject(gson.toJson(signatureData, SignatureMessage.class));
            }
        }catch(JSONException e){
            // Each failure returns at once, so nothing is sent; both hashing exceptions report the
            // same ENCRYPTION_SIGNATURE_ERROR description.
            replyCallback.onFailure(new ErrorResponse("5548","MAPPING_ERROR"));
            return;
        } catch (UnsupportedEncodingException e1) {
            replyCallback.onFailure(new ErrorResponse("5548","ENCRYPTION_SIGNATURE_ERROR"));
            return;
        } catch (NoSuchAlgorithmException e1) {
            replyCallback.onFailure(new ErrorResponse("5548","ENCRYPTION_SIGNATURE_ERROR"));
            return;
        }

        Callbacks callback = transport.callbacks;

        String environment = TPVVConfiguration.getEnvironment();

        // Calling equals on the literal lets a null environment fall through to the empty URL
        // rather than throw.
        if("2".equals(environment)){
            url = "https://sis.lorlavan.es/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }else if("1".equals(environment)){
            url = "https://sis-i.lorlavan.es:25443/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }else if("3".equals(environment)){
            url = "https://sis-t.lorlavan.es:25443/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }else if("0".equals(environment)){
            url = "https://sis-d.lorlavan.es/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }else{
            // An unmatched environment still sends the request, with an empty URL.
            url = "";
        }

        // The service's reply reaches replyCallback through this wrapper, where code "0" becomes
        // the form body and any other code becomes an error.
        PaymentCallback paymentCallback = new PaymentCallback(replyCallback);

        ((VolleyRequestSender) callback).send(url, signedJsonMessage, paymentCallback);

    }
}
