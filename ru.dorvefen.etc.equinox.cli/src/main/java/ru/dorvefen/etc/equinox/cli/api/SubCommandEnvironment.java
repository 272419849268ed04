/*
 * Declares no members, so any class can implement it.
 */
package ru.dorvefen.etc.equinox.cli.api;

public interface SubCommandEnvironment {

}
