package callbacks

import app.subscription.SubscriptionCallback

/**
 * A screen whose requests report back to the callback it hands out.
 */
interface RequestSource {
    fun getSource(): SubscriptionCallback
}
