// Stand-in for the host IDE: a hook handler that receives its manifest elements as one merged HashStructure.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

/**
 * The host's manifest loader merges every element registered for this handler, from every
 * manifest, into {@link #getHashStructure()}.
 */
public class HashStructureHook {
    private final HashStructure hashStructure = new HashStructure();

    public HashStructureHook() {
    }

    public HashStructure getHashStructure() {
        return hashStructure;
    }
}
