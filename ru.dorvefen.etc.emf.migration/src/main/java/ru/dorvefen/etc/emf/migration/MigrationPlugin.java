package ru.dorvefen.etc.emf.migration;

import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

import ru.dorvefen.etc.emf.migration.api.MigrationService;

/**
 * Entry point of the migration support, available with or without a running OSGi framework.
 */
public final class MigrationPlugin {

	private static final MigrationPlugin instance = new MigrationPlugin();

	private MigrationPlugin() {
		// the single instance
	}

	public static MigrationPlugin instance() {
		return instance;
	}

	/**
	 * The migration service registered in the OSGi service registry, empty outside OSGi or when
	 * none is registered.
	 */
	public Optional<MigrationService> migrationService() {
		BundleContext context = Optional.ofNullable(FrameworkUtil.getBundle(MigrationPlugin.class))
				.map(Bundle::getBundleContext).orElse(null);
		if (context == null) {
			return Optional.empty();
		}
		ServiceReference<MigrationService> reference = context.getServiceReference(MigrationService.class);
		return Optional.ofNullable(reference).map(context::getService);
	}

}
