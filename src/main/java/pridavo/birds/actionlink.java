/*
 * Declares an empty public class with no fields or methods.
 */
package pridavo.birds;

public class actionlink {
}
