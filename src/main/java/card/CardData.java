/*
 * Holds a card's number, CVV2 and expiry date, which PaymentTask copies into the payment request.
 */
package card;

public final class CardData {
    public String pan;
    public String cvv2;
    public String expiryDate;

    public CardData(final String pan, final String cvv2, final String expiryDate){
        this.pan = pan;
        this.cvv2 = cvv2;
        this.expiryDate = expiryDate;
    }

}
