/*
 * Empty abstract layer between WeldaRia and FillHapiObject that adds no members.
 */
package weldaRia;

public abstract class WeldaRiaMarker extends FillHapiObject
{
}
