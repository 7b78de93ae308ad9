// Stand-in for Cobblemon (not served here): a condition an evolution needs; its kinds are its classes.
package com.cobblemon.mod.common.api.pokemon.requirement;

public interface Requirement {
}
