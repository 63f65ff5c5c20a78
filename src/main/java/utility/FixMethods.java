/*
 * Declares an empty class in the utility package with no members.
 */
package utility;

public class FixMethods {
}
