package games.brennan.dungeontrain.client;

import static games.brennan.dungeontrain.client.AdvancementGapsClient.apply;
import static games.brennan.dungeontrain.client.AdvancementGapsClient.isMarked;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class AdvancementGapsClientTest {

    private static final List<ResourceLocation> IDS = Stream.of("a", "b", "c", "d")
        .map(path -> ResourceLocation.fromNamespaceAndPath("dungeontrain", path)).toList();

    private static List<Boolean> marks() {
        return IDS.stream().map(AdvancementGapsClient::isMarked).toList();
    }

    @Test
    void marksFromTwoHiddenAncestorsAndASnapshotDropsWhatADeltaKeeps() {
        apply(true, Map.of(IDS.get(1), 1, IDS.get(2), 300, IDS.get(3), 2));
        apply(false, Map.of(IDS.get(0), 2, IDS.get(3), 0));
        assertEquals(List.of(true, false, true, false), marks());
        apply(true, Map.of(IDS.get(3), 2));
        assertEquals(List.of(false, false, false, true), marks());
        AdvancementGapsClient.retainOnly(IDS.get(0)::equals);
        assertEquals(List.of(false, false, false, false), marks());
    }
}
