// Stand-in for Cobblemon (not served here): one entry of a spawn pool, as the mod reads it. Conditions and
// valid biomes are filled by whoever plays the game's part.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

/**
 * Keeps the constructor's id and weight, wraps the bucket and position names in records, and
 * starts conditions, anticonditions and valid biomes empty, to be filled through the returned
 * lists.
 */
public abstract class SpawnDetail {
    private final String id;
    private final Bucket bucket;
    private final PositionType spawnablePositionType;
    private final float weight;
    private final List<Object> conditions = new ArrayList<>();
    private final List<Object> anticonditions = new ArrayList<>();
    private final List<class_2960> validBiomes = new ArrayList<>();

    protected SpawnDetail(String id, String bucket, String spawnablePositionType, float weight) {
        this.id = id;
        this.bucket = new Bucket(bucket);
        this.spawnablePositionType = new PositionType(spawnablePositionType);
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public PositionType getSpawnablePositionType() {
        return spawnablePositionType;
    }

    public float getWeight() {
        return weight;
    }

    public List<Object> getConditions() {
        return conditions;
    }

    public List<Object> getAnticonditions() {
        return anticonditions;
    }

    public List<class_2960> getValidBiomes() {
        return validBiomes;
    }

    public record Bucket(String name) {
    }

    public record PositionType(String name) {
        public String getName() {
            return name;
        }
    }
}
