/*
 * Abstract base that requires each filler to report a bundle id as a Long.
 */
package weldaRia;

import utility.HapiMethods;

public abstract class FillHapiObject extends HapiMethods
{
  public abstract Long getBundleId();
}
