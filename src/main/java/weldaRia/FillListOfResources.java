/*
 * Abstract filler whose convertAll yields a list of resources rather than a single one.
 */
package weldaRia;

import java.util.List;

import org.hl7.fhir.r4.model.Resource;

public abstract class FillListOfResources extends FillHapiObject
{
  public abstract List<? extends Resource> convertAll();
}
