/*
 * English bundle declaring no entries; it inherits InspectorResources unchanged.
 */
package oracle.mof.ide.res;

public class InspectorResources_en extends InspectorResources
{
}
