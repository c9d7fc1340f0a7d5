/*
 * Empty package-private class with no fields or methods, so it holds no behavior.
 */
package library.manager;

class ManagerPlaceholder {
}
