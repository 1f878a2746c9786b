/*
 * Builds a browse tree model for the selectable types that belong to one metamodel package,
 * starting from a transferable context. createTreeModel first finds a Facility by trying several
 * flavors in a fixed order. It then resolves the configured package in that facility's manager and
 * checks that the factory produces one of the requested flavors. Next it keeps only the selectable
 * types from that package and passes them to WalkGraphBuilder, wrapping the resulting root
 * TypeInfo in a FacilityTreeModel. Subclasses decide how a Project maps to a Facility, and a
 * failure at any step yields null rather than an exception.
 */
package oracle.mof.ide.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Flavors;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.ElementConstant;
import oracle.mof.cmof.IconFetcher;
import oracle.mof.cmof.Internationaliser;
import oracle.mof.cmof.PartialInheritanceGraph;
import oracle.mof.ide.filter.ModelFilter;
import oracle.mof.ide.filter.ModelFilterOptions;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;

public abstract class FacilitySelectableTypeRecognizer implements SelectableTypeRecognizer {

    /**
     * Package constant that is resolved against each facility's manager, so one recognizer can
     * serve any facility that defines it.
     */
    private final ElementConstant<CMOFPackage> _metaPackage;
    /**
     * Supplies the flavors this recognizer answers to and is handed on to the tree model for
     * building node transferables.
     */
    private final BrowseTransferableFactory _factory;

    /**
     * Both arguments are required and each null is rejected with IllegalArgumentException before
     * the recognizer can be used.
     */
    public FacilitySelectableTypeRecognizer (ElementConstant<CMOFPackage> metaPackage, BrowseTransferableFactory factory) {
        if (metaPackage == null) {
            throw new IllegalArgumentException("metaPackage must not be null");
        }
        _metaPackage = metaPackage;
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        _factory = factory;
    }

    /**
     * Returns null when no facility is found, when the manager has no element for the package,
     * when no requested flavor matches a factory flavor, or when no selectable type lies in the
     * package.
     */
    public TreeModel createTreeModel(Transferable context, Object selectableTypes[], DataFlavor[] flavors) {
        Facility facility = null;
        // Sources are tried in order: the facility of a facility object, a facility, a project,
        // then the IDE context; each later one is consulted only while facility is still null.
        try {
            if (context.isDataFlavorSupported(FacilityObject.FACILITY_OBJECT_FLAVOR)) {
                FacilityObject fo = (FacilityObject) context.getTransferData(FacilityObject.FACILITY_OBJECT_FLAVOR);
                facility = fo.getFacility();
            }
            if (facility == null && context.isDataFlavorSupported(Facility.FACILITY_FLAVOR)) {
                facility = (Facility) context.getTransferData(Facility.FACILITY_FLAVOR);
            }
            if (facility == null && context.isDataFlavorSupported(Flavors.PROJECT_FLAVOR)) {
                Project project = (Project) context.getTransferData(Flavors.PROJECT_FLAVOR);
                facility = getFacility(project);
            }
            if (facility == null && context.isDataFlavorSupported(Flavors.CONTEXT_FLAVOR)) {
                Context ide_context = (Context) context.getTransferData(Flavors.CONTEXT_FLAVOR);
                facility = getFacility(ide_context);
            }
        } catch (UnsupportedFlavorException ufex) {
            ufex.printStackTrace();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        if (facility == null) {
            return null;
        }
        CMOFPackage mp = (CMOFPackage)facility.getManager().getElement(_metaPackage);
        if (mp == null) {
            return null;
        }
        // is this recognizer interested in the flavors requested?
        boolean hasFlavor = false;
        // hasFlavor becomes true if any requested flavor equals any factory flavor; the break
        // leaves only the inner loop, so later requested flavors are still checked but cannot
        // reset the flag.
        for (DataFlavor requested: flavors) {
            for (DataFlavor supported: _factory.getFactoryFlavors()) {
                if (supported.equals(requested)) {
                    hasFlavor = true;
                    break;
                }
            }
        }
        if (!hasFlavor) {
            return null;
        }
        Internationaliser internationaliser = facility.getManager().getExtension(Internationaliser.class);
        IconFetcher iconFetcher = facility.getManager().getExtension(IconFetcher.class);
        ModelFilter filter = facility.getManager().getExtension(ModelFilter.class);
        ModelFilterOptions options = null;
        // Filter options carried by the context take priority; the filter's defaults are used only
        // when the context offers no such flavor.
        if (context.isDataFlavorSupported(ModelFilterOptions.MODEL_FILTER_OPTIONS_FLAVOR)) {
            try {
                options = (ModelFilterOptions) context.getTransferData(ModelFilterOptions.MODEL_FILTER_OPTIONS_FLAVOR);
            } catch (UnsupportedFlavorException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            options = filter.getDefaultOptions();
        }
        // The root's title and icon come from the metamodel package itself, not from any selected
        // type.
        String title = internationaliser.getNlsName(mp);
        Icon icon = iconFetcher.getIcon(mp);
        List<CMOFClass> types = new ArrayList<CMOFClass>(selectableTypes.length);
        CMOFClass clazz;
        // Entries may be ClassConstants, which are resolved through the manager, or CMOFClasses;
        // any other object, or a class whose metamodel is a different package, is dropped.
        for (Object selectableType : selectableTypes) {
            clazz = null;
            if (selectableType instanceof ClassConstant<?>) {
                clazz = (CMOFClass) facility.getManager().getElement((ClassConstant<?>) selectableType);
            } else if (selectableType instanceof CMOFClass) {
                clazz = (CMOFClass) selectableType;
            }
            if (clazz != null && mp.equals(clazz.getMetaModel())) {
                types.add(clazz);
            }
        }
        if (types.size() > 0) {
            // The kept types go in the third slot of the PartialInheritanceGraph, and the others
            // are null.
            return new FacilityTreeModel(
                title, icon,
                new WalkGraphBuilder(
                    facility.getManager(),
                    new PartialInheritanceGraph(null, null, types.toArray(new CMOFClass[types.size()]), null),
                    options
                ).createRootInfo(),
                facility, _factory
            );
        }
        return null;
    }

    /**
     * A null return lets the lookup continue with the context flavor, and if that also fails
     * createTreeModel returns null.
     */
    protected abstract Facility getFacility (Project project);

    /**
     * The default maps a Context to its project, so a subclass only needs the Project variant
     * unless it overrides this one.
     */
    protected Facility getFacility (Context context) {
        return getFacility(context.getProject());
    }

}
