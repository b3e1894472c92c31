package payment;

import payment.mapping.CallbackHolder;

import android.net.Uri;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;

import java.nio.charset.StandardCharsets;

import model.RequestData;
import model.ResponseEnvelope;

/**
 * Judges the signature service's reply: code "0" gives the gateway form to post, anything else an
 * error.
 */
public final class SignatureReplyCallback implements CallbackHolder.PaymentListener<ResponseEnvelope, ErrorResponse> {

    public final PaymentTask task;

    public SignatureReplyCallback(PaymentTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(ResponseEnvelope response) {
        if (!"0".equals(response.getCode())) {
            onFailure(new ErrorResponse(response.getCode(), response.getDescription()));
            return;
        }
        // The form fields are sent form-encoded, as a browser would post them.
        RequestData form = response.getRequestData();
        String body = "Ds_SignatureVersion=" + Uri.encode(form.getSignatureVersion())
                + "&Ds_MerchantParameters=" + Uri.encode(form.getMerchantParameters())
                + "&Ds_Signature=" + Uri.encode(form.getSignature());
        task.callback.success(new PaymentTask.ResultHolder(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public final void onFailure(ErrorResponse error) {
        // Errors go out through the failure callback, wrapped in a ResultHolder with error set and
        // bytes left null.
        PaymentTask.ResultHolder result = new PaymentTask.ResultHolder(error);
        task.callback.failure(result);
    }
}
