// Stand-in for Fabric's Kit: own code written from the app's calls (no crash-report server here).
package io.fabric.sdk.android;

public abstract class Kit {
}
