/*
 * Declares nothing, so English lookups get whatever ExplorerResources supplies.
 */
package oracle.mof.ide.res;

public class ExplorerResources_en extends ExplorerResources
{
}
