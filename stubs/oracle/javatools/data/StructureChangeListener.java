// Stand-in for the host IDE: listens for committed changes of a structure.
package oracle.javatools.data;

public interface StructureChangeListener {
    void structureValuesChanged(StructureChangeEvent e);
}
