/*
 * Declares no entries, so English lookups return exactly the entries of ActionResources.
 */
package oracle.mof.ide.res;

public class ActionResources_en extends ActionResources
{
}
