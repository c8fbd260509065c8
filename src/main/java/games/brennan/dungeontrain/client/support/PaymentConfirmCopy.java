package games.brennan.dungeontrain.client.support;

import java.net.URI;

/**
 * Translation keys for the confirm shown before a support button opens a link, keyed off the
 * button's analytics target. Pure and Minecraft-free.
 */
public record PaymentConfirmCopy(String titleKey, String bodyKey, String amountKey) {

    /** Shared key prefix. */
    static final String PREFIX = "gui.dungeontrain.support.confirm.";

    static final String TITLE_STRIPE   = PREFIX + "title.stripe";
    static final String TITLE_WECHAT   = PREFIX + "title.wechat";
    static final String TITLE_PATREON  = PREFIX + "title.patreon";
    static final String TITLE_REVOLUT  = PREFIX + "title.revolut";

    static final String BODY_STRIPE           = PREFIX + "body.stripe";
    /** Used instead of {@link #BODY_STRIPE} when the link does not go through the relay. */
    static final String BODY_STRIPE_DIRECT    = PREFIX + "body.stripe_direct";
    static final String BODY_PATREON          = PREFIX + "body.patreon";
    static final String BODY_REVOLUT          = PREFIX + "body.revolut";
    static final String OPEN                  = PREFIX + "open";
    static final String CANCEL                = PREFIX + "cancel";
    static final String COPY_LINK             = PREFIX + "copy_link";
    static final String COPIED                = PREFIX + "copied";

    /** Resolve copy for an analytics target, or {@code null} for a target without a confirm. */
    public static PaymentConfirmCopy forTarget(String analyticsTarget) {
        return forTarget(analyticsTarget, null);
    }

    /**
     * As {@link #forTarget(String)}, but switches the Stripe body to the direct variant when
     * {@code url} is given and not on the relay.
     */
    public static PaymentConfirmCopy forTarget(String analyticsTarget, String url) {
        PaymentConfirmCopy resolved = resolve(analyticsTarget);
        if (resolved == null) {
            return null;
        }
        // Only the plain Stripe body is swapped; other bodies, or a missing URL or a relay URL,
        // keep the resolved copy.
        if (!BODY_STRIPE.equals(resolved.bodyKey()) || url == null || onRelay(url)) {
            return resolved;
        }
        // Same title, same amount — only the body changes.
        return new PaymentConfirmCopy(resolved.titleKey(), BODY_STRIPE_DIRECT, resolved.amountKey());
    }

    /**
     * {@code true} iff {@code url}'s host is the relay host or one of its subdomains; {@code false}
     * for malformed URLs.
     */
    static boolean onRelay(String url) {
        try {
            // URI.create throws IllegalArgumentException on malformed input; a URL with no host
            // gives null here.
            String host = URI.create(url).getHost();
            return host != null
                && (host.equals(RELAY_HOST) || host.endsWith("." + RELAY_HOST));
        } catch (IllegalArgumentException malformed) {
            return false;
        }
    }

    /** The relay's host, matched exactly or as a parent domain rather than by prefix. */
    private static final String RELAY_HOST = "relay.example";

    private static PaymentConfirmCopy resolve(String analyticsTarget) {
        if (analyticsTarget == null) {
            return null;
        }
        // Tier targets are checked first, so the switch below only sees targets no tier claims.
        for (SupportTier tier : SupportTier.values()) {
            if (tier.analyticsTarget().equals(analyticsTarget)) {
                return new PaymentConfirmCopy(TITLE_STRIPE, BODY_STRIPE, tier.amountKey());
            }
        }
        return switch (analyticsTarget) {
            // This target shares the Stripe body but has its own title; with no amount key its
            // amount is null.
            case "donate_cn" -> new PaymentConfirmCopy(TITLE_WECHAT, BODY_STRIPE, null);
            case "patreon"   -> new PaymentConfirmCopy(TITLE_PATREON, BODY_PATREON, null);
            case "donate"    -> new PaymentConfirmCopy(TITLE_REVOLUT, BODY_REVOLUT, null);
            default          -> null;
        };
    }
}
