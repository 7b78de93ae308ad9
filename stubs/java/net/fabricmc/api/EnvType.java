// Stand-in for Fabric Loader (not served here): the sides a class may be meant for.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
