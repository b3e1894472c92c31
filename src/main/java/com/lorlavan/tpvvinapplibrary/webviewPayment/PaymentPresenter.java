/*
 * Turns the payment web view's navigation into a final payment result for the host app. The
 * activity hands each URL to handleUrl. Only URLs carrying the OK or KO marker are sent through
 * the executor to PaymentService. Its callbacks store okResponse or koResponse, set the static
 * TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW, and then either load the page in the activity's web
 * view or close the activity and report to TPVV.mCallback. When a page finishes, onPageFinished
 * reveals the web view, shows the configured snackbar for whichever response is stored, and reads
 * back the page's HTML.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import app.payload.PayloadUtils;
import app.webview.WebViewErrorCallback;
import directpayment.response.PaymentResponseData;
import payment.PaymentService;
import payment.PaymentTask;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.TPVVConstants;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.UseCaseHandler;

final public class PaymentPresenter implements TPVVWebViewClient.WebViewListener {

    final public PaymentView activity;
    /**
     * Both markers are read once, at construction. With no configured URL the placeholder still
     * lets handleUrl match, but the callbacks check getUrlOK() and getUrlKO() again, so a null
     * configuration always ends by finishing the activity rather than redirecting.
     */
    final public String urlOk = TPVVConfiguration.getUrlOK() != null ? TPVVConfiguration.getUrlOK() : "REDIR_URL_OK";
    final public String urlKo = TPVVConfiguration.getUrlKO() != null ? TPVVConfiguration.getUrlKO() : "REDIR_URL_KO";

    /**
     * Set by the service callbacks and read by the alert methods and by the activity's back
     * handling; wherever both are read, okResponse is checked first.
     */
    public ErrorResponse koResponse = null;
    public ResultResponse okResponse = null;

    public Boolean failed = Boolean.FALSE;

    final public PaymentTask paymentTask;
    final public PaymentService paymentService;
    final public UseCaseHandler executor;

    public PaymentPresenter(PaymentView view, PaymentService paymentService, PaymentTask paymentTask, UseCaseHandler executor) {
        this.activity = view;
        this.paymentService = paymentService;
        this.paymentTask = paymentTask;
        this.executor = executor;
    }

    /**
     * Matching is by substring, so with urlOk "ok-page" a navigation to ".../ok-page?order=7"
     * starts the service, while gateway pages without either marker are ignored.
     */
    public void handleUrl(String url) {
        PaymentService.Request request = new PaymentService.Request(url);
        //SOLO EJECUTAMOS EL SERVICIO DE RETORNO SI ES LA URL QUE INDICA EL RESULTADO
        if (url.contains(this.urlOk) || url.contains(this.urlKo)) {
            this.executor.execute(this.paymentService, request, new UseCase.Callback() {
                @Override
                public final void onError(Object o) {
                    PaymentService.Response response = (PaymentService.Response) o;
                    koResponse = response.error;

                    // The flag is forced true before the branch. Only the redirect branch clears
                    // it, right before reloading the result URL, and that branch needs an error, a
                    // configured KO URL and redirection enabled.
                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                    if (koResponse != null && TPVVConfiguration.getUrlKO() != null && TPVVConfiguration.isEnableRedirection()) {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        ((WebViewPaymentActivity) activity).webView.loadUrl(url);
                    } else {
                        //SERVICIO KO USUARIO DEBE IR A LA TIENDA
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                        ((WebViewPaymentActivity) activity).finish();
                        // Runs after finish() has been requested; an exception from the host's
                        // callback is caught here.
                        try {
                            TPVV.mCallback.paymentResultKO(response.error);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }

                @Override
                public final void onSuccess(Object o) {
                    PaymentService.Response response = (PaymentService.Response) o;
                    // getResultResponse reads response.data directly, so a null data object throws
                    // here before any flag changes.
                    okResponse = getResultResponse(response.data);
                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                    // okResponse was just built and is never null at this point, so the branch
                    // depends only on the configuration.
                    if (okResponse != null && TPVVConfiguration.getUrlOK() != null && TPVVConfiguration.isEnableRedirection()) {
                        //CAMBIAMOS LA URL CUANDO SEA EXITOSA
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        ((WebViewPaymentActivity) activity).webView.loadUrl(url);
                    } else {
                        //SERVICIO OK USUARIO DEBE VOLVER A LA TIENDA
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                        ((WebViewPaymentActivity) activity).finish();
                        try {
                            TPVV.mCallback.paymentResultOK(okResponse);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the data field by field: the gateway's response field becomes responseCode,
     * merchantIdentifier becomes identifier, and the extra parameters are serialized to one JSON
     * string.
     */
    private ResultResponse getResultResponse(PaymentResponseData content) {
        ResultResponse result = new ResultResponse();
        result.setDate(content.getDate());
        result.setHour(content.getHour());
        result.setSecurePayment(content.getSecurePayment());
        result.setAmount(content.getAmount());
        result.setCurrency(content.getCurrency());
        result.setOrder(content.getOrder());
        result.setMerchantCode(content.getMerchantCode());
        result.setTerminal(content.getTerminal());
        result.setResponseCode(content.getResponse());
        result.setTransactionType(content.getTransactionType());
        result.setMerchantData(content.getMerchantData());
        result.setAuthorisationCode(content.getAuthorisationCode());
        result.setCardNumber(content.getCardNumber());
        result.setExpiryDate(content.getExpiryDate());
        result.setIdentifier(content.getMerchantIdentifier());
        result.setLanguage(content.getLanguage());
        result.setCardCountry(content.getCardCountry());
        result.setCardBrand(content.getCardBrand());
        result.setSignature(content.getSignature());
        result.setExtraParams(PayloadUtils.toJsonString(content.extraParams));
        return result;
    }

    /**
     * Nothing shows when alerts are disabled or no result is stored, and an OK result wins over a
     * KO one. Both variants use the same configured button colour, and Color.parseColor throws
     * IllegalArgumentException if that colour is malformed.
     */
    public void showResultAlert() {
        if (TPVVConfiguration.isEnableResultAlert()) {
            if (this.okResponse != null) {
                String buttonText = TPVVConfiguration.getResultAlertTextButtonOk();
                String textOk = TPVVConfiguration.getResultAlertTextOk();

                int colorInt = Color.parseColor(TPVVConfiguration.getResultAlertButtonColor());
                ((WebViewPaymentActivity) this.activity).showSnackbar(buttonText, textOk, colorInt);

            } else if (this.koResponse != null) {
                String buttonTextKo = TPVVConfiguration.getResultAlertTextButtonKo();
                String textKo = TPVVConfiguration.getResultAlertTextKo();

                int colorInt = Color.parseColor(TPVVConfiguration.getResultAlertButtonColor());
                ((WebViewPaymentActivity) this.activity).showSnackbar(buttonTextKo, textKo, colorInt);
            }
        }
    }

    /**
     * Each call repeats the snackbar while a result is stored, using the same selection as
     * showResultAlert.
     */
    public void onPageFinished(WebView webView) {
        ((WebViewPaymentActivity) this.activity).progressBar.setVisibility(View.INVISIBLE);
        ((WebViewPaymentActivity) this.activity).webView.setVisibility(View.VISIBLE);
        if (TPVVConfiguration.isEnableResultAlert()) {
            if (this.okResponse != null) {
                String buttonText = TPVVConfiguration.getResultAlertTextButtonOk();
                String textOk = TPVVConfiguration.getResultAlertTextOk();
                int colorInt = Color.parseColor(TPVVConfiguration.getResultAlertButtonColor());
                ((WebViewPaymentActivity) this.activity).showSnackbar(buttonText, textOk, colorInt);
            } else if (this.koResponse != null) {
                String buttonTextKo = TPVVConfiguration.getResultAlertTextButtonKo();
                String textKo = TPVVConfiguration.getResultAlertTextKo();

                int colorInt = Color.parseColor(TPVVConfiguration.getResultAlertButtonColor());
                ((WebViewPaymentActivity) this.activity).showSnackbar(buttonTextKo, textKo, colorInt);
            }
        }
        // The script wraps the document's inner HTML in an html element, and its string result
        // goes to WebViewErrorCallback, which also holds this presenter.
        webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new WebViewErrorCallback(this));
    }

}
