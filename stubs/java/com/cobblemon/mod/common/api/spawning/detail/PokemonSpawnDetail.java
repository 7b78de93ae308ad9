// Stand-in for Cobblemon (not served here): a spawn pool entry that spawns a Pokemon in a level range.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public final class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;
    private final LevelRange levelRange;

    public PokemonSpawnDetail(String id, String bucket, String spawnablePositionType, float weight, PokemonProperties pokemon, LevelRange levelRange) {
        super(id, bucket, spawnablePositionType, weight);
        this.pokemon = pokemon;
        this.levelRange = levelRange;
    }

    public PokemonProperties getPokemon() {
        return pokemon;
    }

    public LevelRange getLevelRange() {
        return levelRange;
    }

    public record LevelRange(int first, int last) {
    }
}
