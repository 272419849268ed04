package ru.dorvefen.etc.emf.migration.api;

import ru.dorvefen.etc.emf.migration.MigratingResourceHandler;

/**
 * An OSGi service that migrates resources while they load.
 */
public interface MigrationService {

	MigratingResourceHandler resourceHandler();

}
