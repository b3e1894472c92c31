/*
 * Turns a result URL into a payment outcome. It takes Ds_MerchantParameters, decodes the URL-safe
 * Base64 as UTF-8 JSON, maps it with Gson to PaymentResponseData and also stores the parsed JSON
 * in extraParams. PaymentTask.isValidCode on the response code chooses success or failure, and
 * each result goes to the callback wrapped in a Response.
 */
package payment;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.UseCase;

import java.nio.charset.StandardCharsets;

import app.payload.PayloadUtils;
import directpayment.response.PaymentResponseData;

/**
 * Reads the payment result from the OK or KO URL: Ds_MerchantParameters holds the gateway's JSON
 * result in URL-safe Base64.
 */
public final class PaymentService extends UseCase {

    public static final class Request implements UseCase.RequestValues {
        public final String url;

        public Request(final String url) {
            this.url = url;
        }
    }

    /**
     * Exactly one of data or error is set.
     */
    public static final class Response implements UseCase.ResponseValue {
        public PaymentResponseData data;
        public ErrorResponse error;

        public Response(final PaymentResponseData data) {
            this.data = data;
        }

        public Response(final ErrorResponse error) {
            this.error = error;
        }
    }

    @Override
    public final void execute(final UseCase.RequestValues input) {
        // The cast sits outside the try, so any other RequestValues type throws ClassCastException
        // to the caller instead of reporting a mapping error.
        final Request request = (Request) input;
        final PaymentResponseData data;
        final boolean valid;
        try {
            final String parameters = Uri.parse(request.url).getQueryParameter("Ds_MerchantParameters");
            final String json = new String(Base64.decode(parameters, Base64.URL_SAFE), StandardCharsets.UTF_8);
            // Gson returns null for empty text, and the null dereference on the next line then
            // lands in the catch as a mapping error.
            data = new Gson().fromJson(json, PaymentResponseData.class);
            data.extraParams = PayloadUtils.parseToMap(json);
            valid = app.payment2.PaymentTask.isValidCode(data.getResponse());
        } catch (final RuntimeException e) {
            // No parameter, no Base64, no JSON object or no numeric Ds_Response.
            callback.failure(new Response(new ErrorResponse("5548", "MAPPING_ERROR")));
            return;
        }
        if (valid) {
            callback.success(new Response(data));
        } else {
            // A parsed reply whose code isValidCode refuses is reported with code "78" and that
            // response code as the description.
            callback.failure(new Response(new ErrorResponse("78", data.getResponse())));
        }
    }
}
