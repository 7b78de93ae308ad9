// Stand-in for Cobblemon (not served here): the spawn pool the client has loaded, filled by whoever plays
// the game's part.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;

import java.util.ArrayList;
import java.util.List;

public final class CobblemonSpawnPools {
    public static final CobblemonSpawnPools INSTANCE = new CobblemonSpawnPools();
    private final List<SpawnDetail> worldSpawnPool = new ArrayList<>();

    private CobblemonSpawnPools() {
    }

    public List<SpawnDetail> getWORLD_SPAWN_POOL() {
        return worldSpawnPool;
    }
}
