package payment.mapping;

/**
 * A transport that sends a request (URL type A, body type B) and answers with C or fails with D.
 */
public interface Callbacks<A, B, C, D> {

    interface Callback<S, F> {
        void success(S response);

        void failure(F error);
    }
}
