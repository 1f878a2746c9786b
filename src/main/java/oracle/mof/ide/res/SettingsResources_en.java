package oracle.mof.ide.res;

/**
 * Resource bundle for MOF IDE settings (English)
 *
 */
public class SettingsResources_en extends SettingsResources {
}
