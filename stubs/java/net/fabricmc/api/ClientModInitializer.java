// Stand-in for Fabric Loader (not served here): the client entrypoint type, as the mod calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
