package ru.dorvefen.etc.emf.xmi.protection;

/**
 * A resource that may refuse to load its content.
 */
public interface XmiResourceProtected {

	boolean canLoad();

}
