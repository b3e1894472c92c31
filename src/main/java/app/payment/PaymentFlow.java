/*
 * Starts a direct card payment from the payment screen. It locks the form and shows a progress
 * wheel, then runs the payment task through the use-case handler with the card data. On either
 * outcome it reports to the static TPVV.mCallback and closes the activity. toResultResponse copies
 * the server's payment fields into the library's ResultResponse.
 */
package app.payment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.UseCaseHandler;
import com.lorlavan.tpvvinapplibrary.directPayment.DirectPaymentActivity;
import com.lorlavan.tpvvinapplibrary.webviewPayment.PaymentView;

import app.payment2.PaymentTask;
import card.CardData;
import directpayment.response.PaymentResponseData;

public final class PaymentFlow {
    public final UseCaseHandler executor;
    public final PaymentView activity;
    public final PaymentTask paymentTask;

    public PaymentFlow(final UseCaseHandler executor, final PaymentView activity, final PaymentTask paymentTask) {
        this.executor = executor;
        this.activity = activity;
        this.paymentTask = paymentTask;
    }

    public final void startPayment(final String pan, final String cvv2, final String expiryDate) {
        // The view must be a DirectPaymentActivity, because its input fields and buttons are read
        // directly; any other PaymentView throws ClassCastException here.
        final DirectPaymentActivity dPActivity = (DirectPaymentActivity) activity;

        // Dim the pay button to half transparency
        final Animation animation = new AlphaAnimation(0.5F, 0.5F);
        // Start and end alpha are both 0.5 and the duration is zero, so setFillAfter holds the
        // button at half opacity at once and keeps it there.
        animation.setDuration(0L);
        animation.setFillAfter(true);

        // Disable all editable items and launch wheel progress
        dPActivity.cardNumberInput.setEnabled(false);
        dPActivity.expiryMonthInput.setEnabled(false);
        dPActivity.expiryYearInput.setEnabled(false);
        dPActivity.cvvInput.setEnabled(false);
        dPActivity.cancelButton.setEnabled(false);
        dPActivity.payButton.setEnabled(false);
        dPActivity.payButton.startAnimation(animation);
        // Neither callback re-enables these controls; both end by finishing the activity.
        dPActivity.progressWheel.setVisibility(View.VISIBLE);


        // The card number, CVV and expiry string pass unchanged into CardData for the task.
        final PaymentTask.RequestArgs args = new PaymentTask.RequestArgs(
                                new CardData(pan, cvv2, expiryDate));
        // Both callbacks receive a PaymentTask.Outcome: success reads its response field and error
        // reads its error field.
        executor.execute(paymentTask, args, new UseCase.Callback() {
            @Override public final void onSuccess(final Object response) {
                PaymentTask.Outcome outcome = (PaymentTask.Outcome) response;
                try {
                    TPVV.mCallback.paymentResultOK(toResultResponse(outcome.response));
                } catch (Exception ocx) {
                    ocx.getMessage();
                }
                dPActivity.finish();

            }

            @Override public final void onError(final Object error) {
                PaymentTask.Outcome outcome = (PaymentTask.Outcome) error;
                try {
                    TPVV.mCallback.paymentResultKO(outcome.error);
                } catch (Exception ocx) {
                    ocx.getMessage();
                }
                dPActivity.finish();
            }
        });
    }

    /**
     * Copies field by field; the merchant identifier goes to setIdentifier, and extra params are
     * always set to null. A null response throws NullPointerException at the first getter.
     */
    public static ResultResponse toResultResponse(final PaymentResponseData response) {
        final ResultResponse resultResponse = new ResultResponse();
        resultResponse.setResponseCode(response.getResponse());
        resultResponse.setAmount(response.getAmount());
        resultResponse.setCurrency(response.getCurrency());
        resultResponse.setOrder(response.getOrder());
        resultResponse.setSignature(response.getSignature());
        resultResponse.setMerchantCode(response.getMerchantCode());
        resultResponse.setTerminal(response.getTerminal());
        resultResponse.setAuthorisationCode(response.getAuthorisationCode());
        resultResponse.setTransactionType(response.getTransactionType());
        resultResponse.setSecurePayment(response.getSecurePayment());
        resultResponse.setLanguage(response.getLanguage());
        resultResponse.setCardNumber(response.getCardNumber());
        resultResponse.setCardType(response.getCardType());
        resultResponse.setCardCountry(response.getCardCountry());
        resultResponse.setDate(response.getDate());
        resultResponse.setHour(response.getHour());
        resultResponse.setIdentifier(response.getMerchantIdentifier());
        resultResponse.setMerchantData(response.getMerchantData());
        resultResponse.setExpiryDate(response.getExpiryDate());
        resultResponse.setCardBrand(response.getCardBrand());
        resultResponse.setExtraParams(null);
        return resultResponse;
    }
}
