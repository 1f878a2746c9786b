// Stand-in for the host IDE: base for typed views over a HashStructure.
package oracle.javatools.data;

public class HashStructureAdapter {
    private final HashStructure hashStructure;

    protected HashStructureAdapter(HashStructure hs) {
        hashStructure = hs;
    }

    protected HashStructure getHashStructure() {
        return hashStructure;
    }
}
