package ru.dorvefen.etc.emf.migration.api;

/**
 * Marks a resource whose loading passes through the registered migration service.
 */
public interface MigratingResource {

}
