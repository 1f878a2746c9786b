package oracle.mof.ide.addin;

import oracle.ide.model.Project;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.ElementConstant;
import oracle.mof.ide.browse.BrowseTransferableFactory;
import oracle.mof.ide.browse.FacilityObjectBrowseTransferableFactory;
import oracle.mof.ide.browse.FacilitySelectableTypeRecognizer;
import oracle.mof.model.Facility;

/**
 * This class offers customized browse behavior for MOFIDE.
 */
public class MOFSelectableTypeRecognizer extends FacilitySelectableTypeRecognizer {
    /**
     * @param metaPackage - the top most element of the meta model
     * @param factory - the browse transferable factory to use
     */
  protected MOFSelectableTypeRecognizer(ElementConstant<CMOFPackage> metaPackage, BrowseTransferableFactory factory) {
      // Lets subclasses supply their own transferable factory.
      super(metaPackage, factory);
  }
    
    /**
     * <p>
     * This constructor presets a FacilityObjectBrowseTransferableFactory to be passed 
     * into the FacilitySelectableTypeRecognizer's constructor. 
     * </p>
     * 
     * @param metaPackage -  the top most element of the meta model
     */
    public MOFSelectableTypeRecognizer(ElementConstant<CMOFPackage> metaPackage) {
        this(metaPackage, new FacilityObjectBrowseTransferableFactory());
    }
    
    
    /* 
     * Must return a facility that is associated with the project
     */
    @Override
    protected Facility getFacility(Project project) {
        // Resolved through MOFHook on every call, so the recognizer keeps no per-project state.
        return MOFHook.getHook().getFacilityManager().getFacility(project);
    }
}
