/*
 * Interface with no methods, usable only as a type tag.
 */
package app.fragment.support;

public interface MarkerInterface {
}
