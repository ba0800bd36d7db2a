/* Stand-in for the Fabric kit base class (the crash and analytics service can't be reached here). */
package io.fabric.sdk.android;

/** Base class of the kits handed to {@link Fabric#with}. */
public abstract class Kit {
}
