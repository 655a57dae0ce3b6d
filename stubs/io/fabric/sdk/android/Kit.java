/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), part of a crash-reporting service that no
 * registry serves: a kit that Fabric.Builder accepts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
