package app.contract;

/**
 * Takes the feedback the user sends: the e-mail address, the star rating, the app's name and the
 * feedback text, in that order.
 */
public interface StatusListener {

    void onStatusChanged(String email, int rating, String clientName, String feedback);
}
