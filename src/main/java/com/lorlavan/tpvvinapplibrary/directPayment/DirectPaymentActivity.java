/*
 * Shows the card form and wires its buttons. onCreate looks up the views and builds a PaymentFlow
 * from the shared UseCaseHandler, this screen and a PaymentTask over the shared CallbackHolder and
 * VolleyRequestSender. Pay reads the four fields only when clicked and passes the card number, the
 * CVV and the expiry joined as year then month. Cancel just finishes the screen.
 */
package com.lorlavan.tpvvinapplibrary.directPayment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.UseCaseHandler;
import com.lorlavan.tpvvinapplibrary.webviewPayment.PaymentView;

import app.network.VolleyRequestSender;
import app.payment.PaymentFlow;
import app.payment2.PaymentTask;
import payment.mapping.CallbackHolder;

/**
 * The card form of a direct payment. Pay hands the card to PaymentFlow, which reports the result
 * through TPVV.mCallback and closes the form; Cancel closes it without paying.
 */
public class DirectPaymentActivity extends AppCompatActivity implements PaymentView {

    /**
     * These views are public, so code outside the screen can fill them and click, as ExampleHost
     * does.
     */
    public EditText cardNumberInput;
    public EditText expiryMonthInput;
    public EditText expiryYearInput;
    public EditText cvvInput;
    public Button payButton;
    public Button cancelButton;
    public ProgressBar progressWheel;
    public PaymentFlow paymentFlow;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_payment);
        // Every id must exist in activity_direct_payment; findViewById gives null otherwise, and
        // the listeners below would then fail on use.
        this.cardNumberInput = (EditText) findViewById(R.id.et_cardNumber);
        this.expiryMonthInput = (EditText) findViewById(R.id.et_expiryMonth);
        this.expiryYearInput = (EditText) findViewById(R.id.et_expiryYear);
        this.cvvInput = (EditText) findViewById(R.id.et_cvv);
        this.payButton = (Button) findViewById(R.id.btn_pay);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.progressWheel = (ProgressBar) findViewById(R.id.pb_progressWheel);
        // One flow per screen, while CallbackHolder and VolleyRequestSender are shared instances,
        // so later screens reuse the transport created for the first.
        this.paymentFlow = new PaymentFlow(UseCaseHandler.getInstance(), this,
                new PaymentTask(CallbackHolder.getInstance(VolleyRequestSender.getInstance(this))));

        this.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The gateway takes the expiry date as YYMM.
                paymentFlow.startPayment(cardNumberInput.getText().toString(), cvvInput.getText().toString(),
                        expiryYearInput.getText().toString() + expiryMonthInput.getText().toString());
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Only closes the screen; this listener reports nothing through the callback.
                finish();
            }
        });
    }
}
