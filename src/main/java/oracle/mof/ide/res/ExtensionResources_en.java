/*
 * English bundle declaring no entries; it serves ExtensionResources's table unchanged.
 */
package oracle.mof.ide.res;

public class ExtensionResources_en extends ExtensionResources
{
}
