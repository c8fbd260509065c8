/*
 * Checks which title, body and amount keys each payment target maps to, and when the URL switches
 * BODY_STRIPE to BODY_STRIPE_DIRECT.
 */
package games.brennan.dungeontrain.client.support;

import static games.brennan.dungeontrain.client.support.PaymentConfirmCopy.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PaymentConfirmCopyTest {

    @Test
    void eachTargetGetsItsOwnCopy() {
        // Only this target carries an amount key, taken from its tier.
        assertEquals(new PaymentConfirmCopy(TITLE_STRIPE, BODY_STRIPE, SupportTier.BIG_FAN.amountKey()), forTarget("donate_big_fan"));
        // It has its own title but uses BODY_STRIPE.
        assertEquals(new PaymentConfirmCopy(TITLE_WECHAT, BODY_STRIPE, null), forTarget("donate_cn"));
        assertEquals(new PaymentConfirmCopy(TITLE_PATREON, BODY_PATREON, null), forTarget("patreon"));
        assertEquals(new PaymentConfirmCopy(TITLE_REVOLUT, BODY_REVOLUT, null), forTarget("donate"));
        // An unknown or null target gives null rather than an exception.
        assertNull(forTarget("unknown"));
        assertNull(forTarget(null));
    }

    @Test
    void onlyTheStripeBodySwitchesToDirectOffTheRelay() {
        // A malformed URL is not shown to be on the relay.
        assertEquals(BODY_STRIPE_DIRECT, forTarget("donate_help_dev", "https://pay.example").bodyKey());
        assertEquals(BODY_STRIPE_DIRECT, forTarget("donate_help_dev", "not a url").bodyKey());
        // The relay host and its subdomains keep BODY_STRIPE.
        assertEquals(BODY_STRIPE, forTarget("donate_help_dev", "https://eu.relay.example").bodyKey());
        assertEquals(BODY_STRIPE, forTarget("donate_help_dev", "https://relay.example").bodyKey());
        // A missing URL also keeps BODY_STRIPE, while a malformed one switches.
        assertEquals(BODY_STRIPE, forTarget("donate_help_dev", null).bodyKey());
        // Other targets' bodies ignore the URL.
        assertEquals(BODY_PATREON, forTarget("patreon", "https://pay.example").bodyKey());
    }
}
