package payment.mapping;

/**
 * Holds the transport that the payment tasks send through, and the listeners of their replies.
 */
public final class CallbackHolder {
    public static CallbackHolder instance;
    public final Callbacks callbacks;

    public CallbackHolder(final Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The first caller's transport is kept, as VolleyRequestSender keeps its first Context.
     */
    public static synchronized CallbackHolder getInstance(final Callbacks callbacks) {
        if (instance == null) {
            instance = new CallbackHolder(callbacks);
        }
        return instance;
    }

    public interface PaymentListener<S, F> {
        void onSuccess(S response);

        void onFailure(F error);
    }

    public interface MappingListener<S, F> {
        void onSuccess(S response);

        void onFailure(F error);
    }
}
