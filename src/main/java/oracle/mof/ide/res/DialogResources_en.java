/*
 * Declares nothing, so English lookups return the entries of DialogResources unchanged.
 */
package oracle.mof.ide.res;

public class DialogResources_en extends DialogResources
{
}
