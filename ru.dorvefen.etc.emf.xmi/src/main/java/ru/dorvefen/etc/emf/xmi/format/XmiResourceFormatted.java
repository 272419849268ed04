package ru.dorvefen.etc.emf.xmi.format;

/**
 * Marks an XMI resource that saves each element on a line of its own.
 */
public interface XmiResourceFormatted {

}
