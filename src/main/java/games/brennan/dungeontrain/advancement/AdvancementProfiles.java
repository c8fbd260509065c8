package games.brennan.dungeontrain.advancement;

/**
 * The replay flag: while {@link #replay} runs the awards it is given, {@link AfkAdvancementGate}
 * lets them through.
 */
public final class AdvancementProfiles {

    private static boolean replaying;

    private AdvancementProfiles() {
        // static-only
    }

    /** {@code true} only while a replay of awards runs. */
    public static boolean isReplaying() {
        return replaying;
    }

    /** Runs {@code awards} as a replay. */
    public static void replay(Runnable awards) {
        replaying = true;
        // finally clears the flag even if an award throws, so later awards are gated again.
        try {
            awards.run();
        } finally {
            replaying = false;
        }
    }
}
