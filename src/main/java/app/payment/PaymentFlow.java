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
    public final UseCaseHandler gateway;
    public final PaymentView activity;
    public final PaymentTask transaction;

    public PaymentFlow(final UseCaseHandler gateway, final PaymentView activity, final PaymentTask transaction) {
        this.gateway = gateway;
        this.activity = activity;
        this.transaction = transaction;
    }

    public final void startPayment(final String Ds_MerchantParameters, final String Ds_SignatureVersion, final String Ds_Signature) {
        // PaymentView must be a DirectPaymentActivity, or this cast throws.
        final DirectPaymentActivity dPActivity = (DirectPaymentActivity) activity;

        // Dim the pay button to half transparency
        final Animation animation = new AlphaAnimation(0.5F, 0.5F);
        // Zero duration with fillAfter keeps the button at half opacity after the animation ends;
        // without fillAfter it would snap back to full opacity.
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
        dPActivity.progressWheel.setVisibility(View.VISIBLE);


        final PaymentTask.RequestArgs args = new PaymentTask.RequestArgs(
                                new CardData(Ds_MerchantParameters, Ds_SignatureVersion, Ds_Signature));
        gateway.execute(transaction, args, new UseCase.Callback() {
            @Override public final void onSuccess(final Object byteArrayOutputStream) {
                PaymentTask.Outcome outcome = (PaymentTask.Outcome) byteArrayOutputStream;
                // Exceptions from the merchant's callback are swallowed, so finish() always runs.
                try {
                    TPVV.mCallback.paymentResultOK(toResultResponse(PaymentFlow.this, outcome.response));
                } catch (Exception ocx) {
                    ocx.getMessage();
                }
                dPActivity.finish();

            }

            @Override public final void onError(final Object message) {
                PaymentTask.Outcome outcome = (PaymentTask.Outcome) message;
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
     * Copies the gateway fields one to one. getMerchantIdentifier goes to setIdentifier, and extra
     * params are always null.
     */
    public static ResultResponse toResultResponse(final PaymentFlow paymentFlow, final PaymentResponseData response) {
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
