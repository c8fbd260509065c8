package games.brennan.dungeontrain.client.support;

/**
 * The support tiers shown in the tier menu, each with its translation keys and analytics target.
 */
public enum SupportTier {

    /**
     * Each tier's analytics target must be unique, since PaymentConfirmCopy returns the first tier
     * that matches.
     */
    HELP_DEV(1, "help_dev", "donate_help_dev"),

    BIG_FAN(3, "big_fan", "donate_big_fan"),

    SERVER_COSTS(7, "server_costs", "donate_server_costs");

    /** Prefix of every tier translation key. */
    private static final String LABEL_PREFIX = "gui.dungeontrain.support.tier.";

    private final int quantity;
    private final String key;
    private final String analyticsTarget;

    SupportTier(int quantity, String key, String analyticsTarget) {
        this.quantity = quantity;
        this.key = key;
        this.analyticsTarget = analyticsTarget;
    }

    public int quantity() { return quantity; }

    public String labelKey() { return LABEL_PREFIX + key; }

    /**
     * Example: BIG_FAN gives "gui.dungeontrain.support.tier.big_fan.amount".
     */
    public String amountKey() { return LABEL_PREFIX + key + ".amount"; }

    public String tooltipKey() { return LABEL_PREFIX + key + ".tooltip"; }

    /** The {@code donate_*} target reported to analytics. */
    public String analyticsTarget() { return analyticsTarget; }
}
