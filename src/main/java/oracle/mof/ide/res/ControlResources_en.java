/*
 * Declares nothing, so English lookups get whatever ControlResources supplies.
 */
package oracle.mof.ide.res;

public class ControlResources_en extends ControlResources
{
}
