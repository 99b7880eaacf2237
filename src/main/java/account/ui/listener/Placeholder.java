/*
 * Declares an empty class with no fields or methods.
 */
package account.ui.listener;

public class Placeholder {
}
